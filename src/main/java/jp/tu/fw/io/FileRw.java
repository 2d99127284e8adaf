package jp.tu.fw.io;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends text or image bytes to one file and reads it back line by line. Every call opens and
 * closes its own streams.
 */
public class FileRw
{
	/** UTF8 文字コード			*/
	public static final String STR_CODE_UTF8 = "UTF8";

	private String filePath = null;

	private File file = null;

	/* (非 Javadoc)
	 * コンストラクタ
	 *
	 * @param	filePath	ファイルまでのパス
	 * @param	fileName	ファイル名
	 *
	 */
	public FileRw(String filePath, String fileName)
	{
		super();

		// A null or empty path falls back to a tuDebug folder under external storage. A null or
		// empty name falls back to tuDebugLog.txt.
		if ((filePath == null) || (filePath.equals("")))
		{
			filePath	= FileRw.getExtDirPath() + "/tuDebug";
		}
		if ((fileName == null) || (fileName.equals("")))
		{
			fileName	= "tuDebugLog.txt";
		}

		File dir = new File(filePath);
		if ((dir.exists() == false) || (dir.isDirectory() == false))
		{
			// mkdir creates only the last folder, so the parent folder must already exist.
			dir.mkdir();
		}

		this.filePath = filePath +"/"+ fileName;
		this.file = new File(this.filePath);
	}


	/* (非 Javadoc)
	 * ファイル存在確認
	 *
	 */
	public boolean isExists()
	{
		return this.file.exists();
	}

	/* (非 Javadoc)
	 * ファイル削除
	 *
	 */
	public boolean delete()
	{
		if(this.isExists() )
		{
			return this.file.delete();
		}

		return false;
	}

	/* (非 Javadoc)
	 * ファイル書き込み
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void write(String message)
	{
		// The true flag appends, so repeated writes add to the file instead of replacing it.
		// Failures are not reported to the caller; the stream is closed either way.
		try (FileOutputStream fileOutputStream		= new FileOutputStream(this.file, true))
		{
			OutputStreamWriter outputStreamWriter	= new OutputStreamWriter(fileOutputStream, FileRw.STR_CODE_UTF8);
			BufferedWriter bufferedWriter			= new BufferedWriter(outputStreamWriter);
			bufferedWriter.write(message);

			// Closing the buffered writer first flushes its buffer before the streams under it
			// close.
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();
		}
		catch (IOException ex)
		{

		}
	}

	/* (非 Javadoc)
	 * ファイル書き込み
	 * 
	 * @param	bitmap		書き込みするBitmap
	 *
	 */
	public void write(Bitmap bitmap)
	{
		try (FileOutputStream fileOutputStream		= new FileOutputStream(this.file, true))
		{
			ByteArrayOutputStream byteStream	= new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 80 has no effect.
			bitmap.compress( Bitmap.CompressFormat.PNG, 80, byteStream);
			fileOutputStream.write(byteStream.toByteArray());

			byteStream.close();
			fileOutputStream.close();
		}
		catch (IOException ex)
		{

		}
	}

	/* (非 Javadoc)
	 * ファイル書き込み
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void writeLine(String message)
	{
		this.write(message +"\n");
	}

	/* (非 Javadoc)
	 * ファイル全読み込み
	 * 
	 * @return	読み込んだ内容
	 *
	 */
	public List<String> readAll()
	{
		// Returns an empty list when the file is missing or cannot be read. Lines are returned
		// without their line terminators.
		List<String> text = new ArrayList<String>(0);
		try (FileInputStream fileInputStream			= new FileInputStream(this.file.getPath()))
		{
			InputStreamReader inputStreamReader		= new InputStreamReader(fileInputStream, FileRw.STR_CODE_UTF8);
			BufferedReader bufferedReader			= new BufferedReader(inputStreamReader);

			while (true)
			{
				String line	= bufferedReader.readLine();
				if (line == null)
				{
					break;
				}
				text.add(line);

			}

			bufferedReader.close();
			inputStreamReader.close();
			fileInputStream.close();

		}
		catch (Exception ex)
		{

		}
		return text;
	}

	static public String getExtDirPath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}

	public String getFilePath()
	{
		return this.filePath;
	}

}
