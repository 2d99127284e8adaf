package jp.tu.fw.log;

import java.util.List;

/** Test logger: records each info line's first word and each error with its cause's message. */
public class RecordingLogger extends LogNoWrite {
	private final List<String> calls;

	public RecordingLogger(List<String> calls) {
		this.calls = calls;
	}

	@Override
	public void outi(String message) {
		calls.add("i " + message.split(" ")[0]);
	}

	@Override
	public void oute(String message, Throwable throwable) {
		calls.add("e " + message.split(" ")[0] + " " + throwable.getMessage());
	}
}
