/*
 * Keeps and persists the player's state for a hair-growing game: money, level and experience, the
 * chosen drugs, shampoo and speed-up times, tutorial flags, equipped items and a map of hair
 * slots. saveInit writes the starting values to one preferences file, and the constructor reads
 * them back into fields and HairDto objects. Timed methods (growHair, bornHair, bornGrowHair,
 * lostHair, isDirty, isSpeedupTime) compare a supplied Calendar with the stored dates. isLevelUp
 * and lostHair bump per-kind counters in preferences, which getNewDrug, getNewItem, setSum and
 * checkComplete read back later. Hair slot state reaches storage only when saveHairStatus is
 * called.
 */
package air.com.inline.android.Hair.util;

import air.com.inline.android.Hair.R;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;
import jp.tu.fw.util.PrefUtil;

public class StatusDto
{
	/**
	 * Random source supplied by the caller; every random pick in this class comes from it: the
	 * birth slot, the hair tier, the candidate hair and the lost hair.
	 */
	private Random rand;
	

	// 広告表示フラグ
	private boolean dspFlag;	
	
	// 所持金額
	private int money;
	// レベル
	private int level;
	// 現在のExp
	private int ep;
	
	// 加速処理
	// 加速開始日時
	private Calendar speedUpStartDate;
	// 加速率
	private int speedUpRate;
	// 加速処理カウンタ
	private int speedupImageCnt;
	
	// 育毛剤 （毛のステータス更新処理に使うため、クラス変数として持つ。）
	private Const.Drug.Kind drugKind1;
	/**
	 * drugKind2 and drugKind3 are read by getBornKind only once setDrugKindNum is at least 2; the
	 * blend check then looks at all three slots together.
	 */
	private Const.Drug.Kind drugKind2;
	private Const.Drug.Kind drugKind3;
	
	// 最終シャンプー日時
	private Calendar lastShampooDate;
	// 自動シャンプー終了日時
	private Calendar shampooAutoFinishDate;
	
	// 毛一覧
	private Map<Integer, HairDto> hairMap;

	// 取得した毛
	private Map<String, String> collectedHairMap;
	
	// 設定できる育毛剤の数
	private int setDrugKindNum;
	
	// 眼鏡画像ID
	private int glassesImgId;
	// 背景画像ID
	private int backgroundImgId;
	
	// チュートリアルフラグ
	private int[] tutorialFlag = {0,0,0,0,0,0,0};
	

	// 毛の統計
	private int eatSum;
	/**
	 * setSum rebuilds both totals from the stored per-kind counters, and isLevelUp and lostHair
	 * add one whenever they bump a counter. Until setSum has run they count only from 0 within
	 * this instance.
	 */
	private int dropSum;

	// イベント
	private Const.Event.Kind eventKind;

	/**
	 * Replaced by a LogNoWrite instance in the constructor; all debug output in this class goes
	 * through outd on it.
	 */
	private ILogger logger = null;
	
	

	/**
	 * コンストラクタ
	 */
	public StatusDto(Context context, Random rand)
	{
		// Every value below comes from the same preferences file that saveInit fills. Keys that
		// have not been written yet get whatever PrefUtil returns for a missing key.
		this.rand = rand;
		// ログ ---
		logger = new LogNoWrite();

		// 広告表示フラグ
		this.dspFlag = PrefUtil.getBoolean
								(
									"bdaf",
									"pref_bald_paradise_for_saitou_status",
									context
								);
		// 所持金
		this.money = PrefUtil.getInt
								(
									"im",
									"pref_bald_paradise_for_saitou_status",
									context
								);				
		// レベル
		this.level = PrefUtil.getInt
								(
									"ihl",
									"pref_bald_paradise_for_saitou_status",
									context
								);				
		
		// Exp
		this.ep = PrefUtil.getInt
								(
									"ihep",
									"pref_bald_paradise_for_saitou_status",
									context
								);
		// 加速開始日時
		this.speedUpStartDate = PrefUtil.getCalendar
								(
									"cssd",
									"pref_bald_paradise_for_saitou_status",
									context
								);
		// 加速率
		this.speedUpRate = PrefUtil.getInt
								(
									"csr",
									"pref_bald_paradise_for_saitou_status",
									context
								);
		// 加速処理カウンタ
		this.speedupImageCnt = 0;
		
		// 育毛剤
		// 育毛剤1
		this.drugKind1 = HairDto.getDrugKind
								(
									PrefUtil.getString
											(
												"sudk1",
												"pref_bald_paradise_for_saitou_status",
												context
											)
								);
		// 育毛剤2
		this.drugKind2 = HairDto.getDrugKind
								(
									PrefUtil.getString
											(
												"sudk2",
												"pref_bald_paradise_for_saitou_status",
												context
											)
								);
		// 育毛剤3
		this.drugKind3 = HairDto.getDrugKind
								(
									PrefUtil.getString
											(
												"sudk3",
												"pref_bald_paradise_for_saitou_status",
												context
											)
								);

		
		// 最終シャンプー日時
		this.lastShampooDate = PrefUtil.getCalendar
								(
									"clsd",
									"pref_bald_paradise_for_saitou_status",
									context
								);
		// 自動シャンプー終了日時
		this.shampooAutoFinishDate = PrefUtil.getCalendar
								(
									"csfd",
									"pref_bald_paradise_for_saitou_status",
									context
								);
				
		// Number of drug slots in use. checkComplete raises it one step at a time from 1 to 3, and
		// getBornKind uses it to decide which drug slots count.
		this.setDrugKindNum = PrefUtil.getInt
								(
									"idkn",
									"pref_bald_paradise_for_saitou_status",
									context
								);
		

		// 取得した毛
		this.collectedHairMap = new HashMap<String, String>();
		Const.Hair.Kind[] hairKindArray = Util.getHairKindArray( 1, Const.Drug.completeNum);
		for(int i = 0; i < hairKindArray.length; i++)
		{
			Const.Hair.Kind hairKind = hairKindArray[i];
			// A kind counts as collected once its eaten count is above 0. This fills
			// collectedHairMap, which checkComplete then counts.
			int getHairCnt = PrefUtil.getInt
										(
											"ihen" + hairKind.toString(),
											"pref_bald_paradise_for_saitou_status",
											context
										);
			if(getHairCnt > 0)
			{
				// The key and the value are both the kind name, so the map works as a set; putting
				// an already collected kind leaves its size unchanged.
				collectedHairMap.put(hairKind.toString(), hairKind.toString());
			}
		}
		

		// 毛一覧
		this.hairMap = new HashMap<Integer, HairDto>();
		// Position i in hairIdList pairs an id with slot index i. saveHairStatus walks the same
		// list, so each HairDto is saved under the index it was loaded from. The list needs at
		// least Const.Hair.maxNum entries.
		List<Integer> hairIdList = HairDto.getHairIdList();
		// loop count = 毛の数
		for(int i = 0; i < Const.Hair.maxNum; i++)
		{
			// Slot i is loaded from its own per-index preference keys.
			HairDto hairDto = new HairDto(i,context);
			
			hairMap.put(hairIdList.get(i), hairDto);
		}
		
		// 設定眼鏡
		Const.Item.Kind itemKind = HairDto.getItemKind
										(
												PrefUtil.getString
														(
															"isgi",
															"pref_bald_paradise_for_saitou_status",
															context
														)
										);
		// A stored item of nothing falls back to R.drawable.toumei; any other item supplies its
		// own image ID. The ID is resolved only here, so a later item change shows only in a new
		// StatusDto.
		if(Const.Item.Kind.nothing.equals(itemKind))
		{
			this.glassesImgId = R.drawable.toumei;
		}
		else
		{
			this.glassesImgId = itemKind.getImgId();
		}
		
		// 設定背景
		Const.Item.Kind itemKind2 = HairDto.getItemKind
										(
										 		PrefUtil.getString
										 				(
										 					"isbi",
										 					"pref_bald_paradise_for_saitou_status",
										 					context
										 				)
										);
		// As with the glasses, nothing falls back to R.drawable.back, and any other item supplies
		// its own image.
		if(Const.Item.Kind.nothing.equals(itemKind2))
		{
			this.backgroundImgId = R.drawable.back;
		}
		else
		{
			this.backgroundImgId = itemKind2.getImgId();
		}
		
		// tutorialFlag[k] holds the stored value of key "itt" + (k+1); getTutorialFlag and
		// setTutorialFlag map mode 1..7 onto indices 0..6.
		tutorialFlag[0] = PrefUtil.getInt
									(
										"itt1",
										"pref_bald_paradise_for_saitou_status",
										context
									);
		tutorialFlag[1] = PrefUtil.getInt
									(
										"itt2",
										"pref_bald_paradise_for_saitou_status",
										context
									);
		tutorialFlag[2] = PrefUtil.getInt
									(
										"itt3",
										"pref_bald_paradise_for_saitou_status",
										context
									);
		tutorialFlag[3] = PrefUtil.getInt
									(
										"itt4",
										"pref_bald_paradise_for_saitou_status",
										context
									);
		tutorialFlag[4] = PrefUtil.getInt
									(
										"itt5",
										"pref_bald_paradise_for_saitou_status",
										context
									);
		tutorialFlag[5] = PrefUtil.getInt
									(
										"itt6",
										"pref_bald_paradise_for_saitou_status",
										context
									);
		tutorialFlag[6] = PrefUtil.getInt
									(
										"itt7",
										"pref_bald_paradise_for_saitou_status",
										context
									);

		// The stored event name is resolved by getEventKind(String); a missing or unknown name
		// becomes Const.Event.Kind.nothing.
		this.eventKind = getEventKind
								(
									PrefUtil.getString
												(
													"seid",
													"pref_bald_paradise_for_saitou_status",
													context
												)
								);
	}

	// ///////////////////////////////////////////////////////////////
	// save
	// ///////////////////////////////////////////////////////////////
	/**
	 * データの初期化を行う。<br>
	 * @param context
	 */
	static public void saveInit(Context context)
	{
		// --------------
		// ゲーム初期化
		// --------------
		// 現在日時（ミリ秒は0）
		Calendar currentDate = Calendar.getInstance();
		// With milliseconds cleared, every date written below holds a whole second.
		currentDate.set(Calendar.MILLISECOND, 0);
		
		// A clone, so moving it back a month leaves currentDate unchanged for the writes that
		// follow.
		Calendar beforeDate = (Calendar) currentDate.clone();
		beforeDate.add(Calendar.MONTH, -1);		// 1か月前

		PrefUtil.setBoolean
			(
				true,
				"bdaf",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		// Money starts at 0, and level starts at 1, so Util.getLevelupEp and the level-based dirt
		// allowance in isDirty begin from level 1.
		PrefUtil.setInt
			(
				0,
				"im",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		PrefUtil.setInt
			(
				1,
				"ihl",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		PrefUtil.setInt
			(
				0,
				"ihep",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		PrefUtil.setCalendar
			(
				beforeDate,
				"cssd",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		// Only the first drug slot gets a real drug, and the other two hold nothing. This matches
		// the slot count of 1 written to "idkn" below.
		PrefUtil.setString
			(
				Const.Drug.Kind.drug1.toString(),
				"sudk1",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		PrefUtil.setString
			(
				Const.Drug.Kind.nothing.toString(),
				"sudk2",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		PrefUtil.setString
			(
				Const.Drug.Kind.nothing.toString(),
				"sudk3",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		
		// 最終シャンプー日時は現在時間
		PrefUtil.setCalendar
	    	(
	    			(Calendar) currentDate.clone(),
	    			"clsd",
	    			"pref_bald_paradise_for_saitou_status",
	    			context
	    	);

		// 自動シャンプー終了日時
		PrefUtil.setCalendar
			(
				currentDate,
				"csfd",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		
		// The same currentDate object is passed to several setCalendar calls here and in the hair
		// loop below.
		PrefUtil.setCalendar
			(
					currentDate,
					"cefd",
					"pref_bald_paradise_for_saitou_status",
					context
			);
		// Speed-up rate starts at 1.
		PrefUtil.setInt						// 現在の加速率
			(
				1,
				"csr",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		PrefUtil.setInt						// 設定できる育毛剤の数
			(
				1,
				"idkn",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		
		// 毛の初期化
		for(int i = 0; i < Const.Hair.maxNum; i++)
		{
			// Every hair slot's date starts at the current time.
			PrefUtil.setCalendar
				(
					currentDate,
					"chldd" + i,
					"pref_bald_paradise_for_saitou_status",
					context
				);
			// Slot index 3 is the single hair present at the start, kind1 in status first. Every
			// other slot is written with kind and status nothing, which leaves them free for the
			// birth methods to fill.
			if(i == 3)
			{
				PrefUtil.setString
					(
							Const.Hair.Kind.kind1.toString(),
							"shk" + i,
							"pref_bald_paradise_for_saitou_status",
							context
					);
				PrefUtil.setString
					(
							Const.Hair.Status.first.toString(),
							"shs" + i,
							"pref_bald_paradise_for_saitou_status",
							context
					);
				// The per-slot experience key is reset to 0 in both branches.
				PrefUtil.setInt
					(
						0,
						"ihep" + i,
						"pref_bald_paradise_for_saitou_status",
						context
					);
			}
			else
			{
				PrefUtil.setString
					(
							Const.Hair.Kind.nothing.toString(),
							"shk" + i,
							"pref_bald_paradise_for_saitou_status",
							context
					);
				PrefUtil.setString
					(
							Const.Hair.Status.nothing.toString(),
							"shs" + i,
							"pref_bald_paradise_for_saitou_status",
							context
					);
				PrefUtil.setInt
					(
						0,
						"ihep" + i,
						"pref_bald_paradise_for_saitou_status",
						context
					);
			}
		}
		
		// 最初の育毛剤を取得済みにする
		PrefUtil.setBoolean
			(
				true,
				"bduf" + Const.Drug.Kind.drug1.toString(),
				"pref_bald_paradise_for_saitou_status",
				context
			);
		
		// 最初の育毛剤の数
		PrefUtil.setInt
		(
			1,
			"iind" + Const.Drug.Kind.drug1.toString(),
			"pref_bald_paradise_for_saitou_status",
			context
		);
		
		// Both equipped-item keys start as nothing; the constructor turns this into the default
		// glasses and background drawables.
		PrefUtil.setString
		(
			Const.Item.Kind.nothing.toString(),
			"isgi",
			"pref_bald_paradise_for_saitou_status",
			context
		);
		PrefUtil.setString
		(
			Const.Item.Kind.nothing.toString(),
			"isbi",
			"pref_bald_paradise_for_saitou_status",
			context
		);
	}

	/**
	 * 文字列に一致するイベントを取得する。<br>
	 * @param eventKindStr
	 * @return Const.Event.Kind
	 */
    private Const.Event.Kind getEventKind(String eventKindStr)
    {
		// Starting the search at index 1 skips the first constant, which is also the fallback
		// result. The first constant whose toString equals the argument wins; a null argument
		// matches nothing and so yields the fallback.
		Const.Event.Kind ret = Const.Event.Kind.nothing;
		
		// 一致するイベントを取得する（先頭の要素は除く）
		Const.Event.Kind[] eventKindArray = Const.Event.Kind.values();
		for(int i = 1; i < eventKindArray.length; i++)
		{
			Const.Event.Kind eventKind2 = eventKindArray[i];
			if(eventKind2.toString().equals(eventKindStr))
			{
				ret = eventKind2;
				break;
			}
		}

		return ret;
    }
    
    /**
	 * チュートリアルフラグを取得する。<br>
	 * @return int
	 */
    public int getTutorialFlag(int mode)
    {
    	// Returns 0 for mode 0 or below without touching the array. Modes 1..7 read index mode-1,
    	// so mode 3 reads tutorialFlag[2]. A mode above 7 lies past the seven-entry array.
    	int ret = 0;
    	
    	if(mode > 0)
    	{
				ret = this.tutorialFlag[mode-1];
    	}
    	
    	return ret;
    }

    
    /**
	 * チュートリアルフラグをセットする。<br>
	 * @param mode
	 * @param context
	 */
    public void setTutorialFlag(int mode, Context context)
    {
    	if(mode > 0)
    	{
				// The in-memory flag is set before the stored key, so getTutorialFlag reports the
				// change at once. The switch writes "itt<mode>" = 1, so the next constructor
				// reloads it.
				this.tutorialFlag[mode-1] = 1;

				switch(mode)
				{
					case 1:
							// mode 1
							PrefUtil.setInt
									(
										1,
										"itt1",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					case 2:
							// mode 2
							PrefUtil.setInt
									(
										1,
										"itt2",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					case 3:
							// mode 3
							PrefUtil.setInt
									(
										1,
										"itt3",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					case 4:
							// mode 4
							PrefUtil.setInt
									(
										1,
										"itt4",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					case 5:
							// mode 5
							PrefUtil.setInt
									(
										1,
										"itt5",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					case 6:
							// mode 6
							PrefUtil.setInt
									(
										1,
										"itt6",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					case 7:
							// mode 7
							PrefUtil.setInt
									(
										1,
										"itt7",
										"pref_bald_paradise_for_saitou_status",
										context
									);
							break;
					default:
							// nothing
							break;
				}
    	}
    }

	/**
	 * 毛のステータスを保存する。<br>
	 * @param context
	 */
	public void saveHairStatus(Context context)
	{
		// 毛
		List<Integer> hairIdList = HairDto.getHairIdList();
		for(int i = 0; i < Const.Hair.maxNum; i++)
		{
			// Uses the same id order as the constructor, so slot i is saved with index i.
			HairDto hairDto = hairMap.get(hairIdList.get(i));
			hairDto.save(context,i);
		}
	}

	/**
	 * 加速率を取得する。<br>
	 * @return int
	 */
	public int getSpeedupRate()
	{
		return speedUpRate;
	}
	

	/**
	 * 最終シャンプー日時を保存する。<br>
	 * @param context
	 * @param calendar
	 */
	public void saveLastShampooDate(Context context, Calendar calendar)
	{
		// The field keeps the caller's Calendar object itself. isDirty, isSurplusShampoo and
		// getFineTime read it from here on.
		lastShampooDate = calendar;
		
		// シャンプー使用日
		PrefUtil.setCalendar
			(
				lastShampooDate,
				"clsd",
				"pref_bald_paradise_for_saitou_status",
				context
			);
		
		logger.outd("lastShampooDate = " + lastShampooDate.toString());
	}


	// ///////////////////////////////////////////////////////////////
	// public 毛　レベルアップ
	// ///////////////////////////////////////////////////////////////
	/**
	 * 毛を食べたときのEPを加算し、レベルアップ処理を行う。<br>
	 * @param context
	 * @param key 毛のキー
	 * @return boolean レベルアップしたかどうか
	 */
	public boolean isLevelUp
				(
					Context context,
					int key
				)
	{
		boolean levelupFlag = false;
		
		// key must be present in hairMap. The eaten hair's kind decides the experience gained and
		// which eaten counter is bumped.
		Const.Hair.Kind hairKind = hairMap.get(key).getHairKind();
		
		ep += hairKind.getEp();
		
		// At most one level per call. Example: level 5, ep 90, hair ep 20, threshold 100 gives ep
		// 110, so the level becomes 6 with ep 10. With a threshold of 100 and ep 250, one call
		// leaves ep 150, and the next call levels up again.
		int levelupEp = Util.getLevelupEp(level);
		if(ep >= levelupEp)
		{
			// At level 999 there is no further level; ep is pinned at the threshold, so
			// getEpbarWidth then returns the full bar width.
			if(level < 999)
			{
				level++;
				ep -= levelupEp;

				levelupFlag = true;

				// 保存（レベル）
				PrefUtil.setInt
					(
						level,
						"ihl",
						"pref_bald_paradise_for_saitou_status",
						context
					);				
			}
			else
			{
				ep = levelupEp;
			}
		}

		logger.outd("ep = " + ep + ", level = " + level + ", money = " + money);
		
		// 保存（EP）
		PrefUtil.setInt
				(
					ep,
					"ihep",
					"pref_bald_paradise_for_saitou_status",
					context
				);
		
		// Read, increment, write of the stored per-kind eaten counter. Its first move from 0 to 1
		// marks the kind as collected for the next constructor and makes it visible to getNewDrug
		// and getNewItem.
		int cnt = PrefUtil.getInt
									(
										"ihen" + hairKind.toString(),
										"pref_bald_paradise_for_saitou_status",
										context
									);
		cnt++;
		// 毛の　喰った数
		this.eatSum++;
		PrefUtil.setInt
								(
									cnt,
									"ihen" + hairKind.toString(),
									"pref_bald_paradise_for_saitou_status",
									context
								);
		
		// The eaten slot is replaced with a fresh no-argument HairDto under the same key;
		// saveHairStatus writes that new state later.
		hairMap.put(key, new HairDto());
		
		return levelupFlag;
		
	}

	// ///////////////////////////////////////////////////////////////
	// public 新しい薬剤の取得チェック
	// ///////////////////////////////////////////////////////////////
	/**
	 * 取得条件を満たしたときの薬剤を取得する。<br>
	 * @param context
	 * @return Const.Drug.Kind 取得した薬剤
	 */
	public Const.Drug.Kind getNewDrug(Context context)
	{
		Const.Drug.Kind ret = Const.Drug.Kind.nothing;

		// Eaten counts per hair kind. Kinds with a zero count are left out, so a lookup for them
		// below returns null and that condition fails.
		Map<Const.Hair.Kind, Integer> eatHairMap = new HashMap<Const.Hair.Kind, Integer>();
		// 先頭の要素は処理しない。
		Const.Hair.Kind[] hairKindArray = Const.Hair.Kind.values();
		for(int i = 1; i < hairKindArray.length; i++)
		{
			Const.Hair.Kind hairKind = hairKindArray[i];
			int cnt = PrefUtil.getInt
										(
											"ihen" + hairKind.toString(),
											"pref_bald_paradise_for_saitou_status",
											context
										);
			if(cnt != 0)
			{
				logger.outd("hair cnt : kind=" + hairKind.toString() + ", cnt="  + cnt);
				eatHairMap.put(hairKind, cnt);
			}
		}
		
		// 先頭の２種類は処理しない。
		Const.Drug.Kind[] drugKindArray = Const.Drug.Kind.values();
		// Drugs are scanned in declaration order. The first one not yet acquired that meets all
		// three conditions is flagged as acquired and returned, so one call grants at most one
		// drug; the rest wait for later calls.
		for(int i = 2; i < drugKindArray.length; i++)
		{
			Const.Drug.Kind drugKind = drugKindArray[i];

			boolean getFlag = PrefUtil.getBoolean
											(
												"bduf" + drugKind.toString(),
												"pref_bald_paradise_for_saitou_status",
												context
											);
			// まだ取得していない場合のみ
			if(getFlag == false)
			{
				// 取得条件をチェックする。
				// 毛種類１（指定がない場合は条件を満たさない）
				boolean trial1IsTrue = false;
				logger.outd("trial kind 1 =" + drugKind.getTrialKind1().toString() + ", num=" + drugKind.getTrialNum1());
				if(! Const.Hair.Kind.nothing.equals(drugKind.getTrialKind1()))
				{
					Integer cnt = eatHairMap.get(drugKind.getTrialKind1());
					logger.outd("cnt =" + cnt);
					if(cnt != null)
					{
						// A condition is met when the eaten count reaches the required number.
						// Example: trial number 5 is met by 5 or more eaten hairs of that kind,
						// and 4 is not enough.
						if(cnt >= drugKind.getTrialNum1())
						{
							logger.outd("trial kind 1 is true");
							trial1IsTrue = true;
						}
					}
				}
				else
				{
					logger.outd("trial kind 1 is true");
				}
				
				// 毛種類２
				boolean trial2IsTrue = false;
				logger.outd("trial kind 2 =" + drugKind.getTrialKind2().toString() + ", num=" + drugKind.getTrialNum2());
				if(! Const.Hair.Kind.nothing.equals(drugKind.getTrialKind2()))
				{
					Integer cnt = eatHairMap.get(drugKind.getTrialKind2());
					logger.outd("cnt =" + cnt);
					if(cnt != null)
					{
						if(cnt >= drugKind.getTrialNum2())
						{
							logger.outd("trial kind 2 is true");
							trial2IsTrue = true;
						}
					}
				}
				else
				{
					logger.outd("trial kind 2 is true");
					trial2IsTrue = true;
				}

				//	毛種類３
				boolean trial3IsTrue = false;
				logger.outd("trial kind 3 =" + drugKind.getTrialKind3().toString() + ", num=" + drugKind.getTrialNum3());
				if(! Const.Hair.Kind.nothing.equals(drugKind.getTrialKind3()))
				{
					Integer cnt = eatHairMap.get(drugKind.getTrialKind3());
					logger.outd("cnt =" + cnt);
					if(cnt != null)
					{
						if(cnt >= drugKind.getTrialNum3())
						{
							logger.outd("trial kind 3 is true");
							trial3IsTrue = true;
						}
					}
				}
				else
				{
					logger.outd("trial kind 3 is true");
					trial3IsTrue = true;
				}
				
				// All three conditions must hold. The acquired flag is stored before returning, so
				// the same drug is skipped on later calls.
				if
					(
							(trial1IsTrue == true)
							&&
							(trial2IsTrue == true)
							&&
							(trial3IsTrue == true)
					)
				{
					logger.outd("trial is true");
					PrefUtil.setBoolean
						(
							true,
							"bduf" + drugKind.toString(),
							"pref_bald_paradise_for_saitou_status",
							context
						);
					ret = drugKind;
					break;
				}
			}
		}
		
		return ret;
	}

	// ///////////////////////////////////////////////////////////////
	// public 新しいアイテムの取得チェック
	// ///////////////////////////////////////////////////////////////
	/**
	 * 取得条件を満たしたときのアイテムを取得する。<br>
	 * @param context
	 * @return Const.Item.Kind 取得したアイテム
	 */
	public Const.Item.Kind getNewItem(Context context)
	{
		Const.Item.Kind ret = Const.Item.Kind.nothing;

		// Same counting as getNewDrug: kinds never eaten are absent, so a condition naming them
		// fails.
		Map<Const.Hair.Kind, Integer> eatHairMap = new HashMap<Const.Hair.Kind, Integer>();
		// 先頭の要素は処理しない。
		Const.Hair.Kind[] hairKindArray = Const.Hair.Kind.values();
		for(int i = 1; i < hairKindArray.length; i++)
		{
			Const.Hair.Kind hairKind = hairKindArray[i];
			int cnt = PrefUtil.getInt
										(
											"ihen" + hairKind.toString(),
											"pref_bald_paradise_for_saitou_status",
											context
										);
			if(cnt != 0)
			{
				logger.outd("hair cnt : kind=" + hairKind.toString() + ", cnt="  + cnt);
				eatHairMap.put(hairKind, cnt);
			}
		}
		
		// 先頭の要素は処理しない。
		Const.Item.Kind[] itemKindArray = Const.Item.Kind.values();
		// Items are scanned from index 1 in declaration order and flagged under "bigf" + name. A
		// call grants the first qualifying item and nothing more.
		for(int i = 1; i < itemKindArray.length; i++)
		{
			Const.Item.Kind itemKind = itemKindArray[i];

			boolean getFlag = PrefUtil.getBoolean
											(
												"bigf" + itemKind.toString(),
												"pref_bald_paradise_for_saitou_status",
												context
											);
			// まだ取得していない場合のみ
			if(getFlag == false)
			{
				// 取得条件をチェックする。
				// 毛種類１
				boolean trial1IsTrue = false;
				logger.outd("trial kind 1 =" + itemKind.getTrialKind1().toString() + ", num=" + itemKind.getTrialNum1());
				// For items, a condition whose kind is nothing counts as met. An item whose three
				// conditions are all nothing would therefore be granted on the first call.
				if(! Const.Hair.Kind.nothing.equals(itemKind.getTrialKind1()))
				{
					Integer cnt = eatHairMap.get(itemKind.getTrialKind1());
					logger.outd("cnt =" + cnt);
					if(cnt != null)
					{
						if(cnt >= itemKind.getTrialNum1())
						{
							logger.outd("trial kind 1 is true");
							trial1IsTrue = true;
						}
					}
				}
				else
				{
					logger.outd("trial kind 1 is true");
					trial1IsTrue = true;
				}
				
				// 毛種類２
				boolean trial2IsTrue = false;
				logger.outd("trial kind 2 =" + itemKind.getTrialKind2().toString() + ", num=" + itemKind.getTrialNum2());
				if(! Const.Hair.Kind.nothing.equals(itemKind.getTrialKind2()))
				{
					Integer cnt = eatHairMap.get(itemKind.getTrialKind2());
					logger.outd("cnt =" + cnt);
					if(cnt != null)
					{
						if(cnt >= itemKind.getTrialNum2())
						{
							logger.outd("trial kind 2 is true");
							trial2IsTrue = true;
						}
					}
				}
				else
				{
					logger.outd("trial kind 2 is true");
					trial2IsTrue = true;
				}

				//	毛種類３
				boolean trial3IsTrue = false;
				logger.outd("trial kind 3 =" + itemKind.getTrialKind3().toString() + ", num=" + itemKind.getTrialNum3());
				if(! Const.Hair.Kind.nothing.equals(itemKind.getTrialKind3()))
				{
					Integer cnt = eatHairMap.get(itemKind.getTrialKind3());
					logger.outd("cnt =" + cnt);
					if(cnt != null)
					{
						if(cnt >= itemKind.getTrialNum3())
						{
							logger.outd("trial kind 3 is true");
							trial3IsTrue = true;
						}
					}
				}
				else
				{
					logger.outd("trial kind 3 is true");
					trial3IsTrue = true;
				}
				
				// The stored flag keeps the item from being granted again.
				if
					(
							(trial1IsTrue == true)
							&&
							(trial2IsTrue == true)
							&&
							(trial3IsTrue == true)
					)
				{
					logger.outd("trial is true");
					PrefUtil.setBoolean
						(
							true,
							"bigf" + itemKind.toString(),
							"pref_bald_paradise_for_saitou_status",
							context
						);
					ret = itemKind;
					break;
				}
			}
		}
		
		return ret;
	}



	// ///////////////////////////////////////////////////////////////
	// public 毛の成長
	// ///////////////////////////////////////////////////////////////
	/**
	 * すべての毛の成長処理を行う。<br>
	 * @param calendar カレンダー時間
	 */
	public void growHair(Calendar calendar)
	{
		// 汚れの判定を行う。
		boolean dirty = isDirty(calendar);

		// すべての毛をループする。
		for(Integer key : hairMap.keySet())
		{
			HairDto hairDto = hairMap.get(key);
			
			// dirty is computed once for the whole pass. isSpeedupTime is re-evaluated for each
			// hair but with the same calendar, so every hair gets the same two flags together with
			// the current level.
			hairDto.grow
				(
					calendar,
					level,
					isSpeedupTime(calendar),
					dirty
				);
		}
		
	}


	/**
	 * Picks one empty slot at random and gives it a new hair of the kind chosen by getBornKind;
	 * when no slot is empty nothing happens.
	 */
	public void bornHair(Calendar calendar)
	{
		// まだ生えていない毛を抽出する
		List<HairDto> hairDtoList = new ArrayList<HairDto>();
		for(Integer key : hairMap.keySet())
		{
			HairDto hairDto = hairMap.get(key);
			
			if(hairDto.isStatusNothing())
			{
				hairDtoList.add(hairDto);
			}
		}
		
		int tmpCnt = hairDtoList.size();
		if(tmpCnt != 0)
		{
			// The remainder keeps the index inside the candidate list. Example: 4 empty slots and
			// a draw of 10 picks index 10 % 4 = 2.
			int idx1 = rand.nextInt(Const.seedNum) % tmpCnt;

			// bornした毛
			hairDtoList.get(idx1).born(getBornKind(), calendar);
		}
			
	}

	/**
	 * Runs mapmSec steps; each step gives a birth when the draw modulo Const.Hair.bornRate is 0.
	 * Each new hair is then grown by the steps still left (mapmSec - i). Example: mapmSec 10 and a
	 * birth at i = 3 grows that hair by 7.
	 */
	public void bornGrowHair(long mapmSec, Calendar calendar)
	{
		for(long i = 0; i < mapmSec; i++)
		{
			if((rand.nextInt(Const.seedNum) % Const.Hair.bornRate) == 0)
			{
				// まだ生えていない毛を抽出する
				List<HairDto> hairDtoList = new ArrayList<HairDto>();
				for(Integer key : hairMap.keySet())
				{
					HairDto hairDto = hairMap.get(key);
					
					if(hairDto.isStatusNothing())
					{
						hairDtoList.add(hairDto);
					}
				}
				
				int tmpCnt = hairDtoList.size();
				if(tmpCnt == 0)
				{
					// No empty slot is left, so the remaining steps cannot give any birth.
					break;
				}
				int idx1 = rand.nextInt(Const.seedNum) % tmpCnt;

				// bornした毛
				HairDto hairDto = hairDtoList.get(idx1);
				hairDto.born(getBornKind(), calendar);
				hairDto.grow(level, mapmSec - i);
				// The last empty slot was just filled, so the loop stops instead of scanning
				// again.
				if(tmpCnt == 1)
				{
					break;
				}
			}

		}
	}
	
	
	/**
	 * 設定中の育毛剤とブレンド効果から、生える毛の種類を決める。 <br>
	 * @return Const.Hair.Kind 生える毛の種類
	 */
	private Const.Hair.Kind getBornKind()
	{
		// idx stays 0 unless several candidates are collected. With setDrugKindNum below 2 the
		// list holds only the drugKind1 choice.
		Const.Hair.Kind hairKind = Const.Hair.Kind.kind1;
		
		logger.outd("in getBornKind start");
		
		int idx = 0;

		// 候補リスト
		List<Const.Hair.Kind> hairKindList = new ArrayList<Const.Hair.Kind>();
		
		// 乱数最大
		int randMax = 100;
		// seedNum is a multiple of 100, so kindIdx is uniform over 0..99. 0..64 picks the best
		// hair (65%), 65..89 the second (25%) and 90..99 the third (10%).
		int kindIdx = rand.nextInt(Const.seedNum) % randMax;
		// One tier draw serves every drug slot, so all candidates come from the same tier. For
		// example, kindIdx 70 takes each drug's second-best hair.
		if(kindIdx < 65)
		{
			// 一番良い毛
			hairKindList.add(drugKind1.getKind1());
		}
		else if(kindIdx < 90)
		{
			// 二番目に良い毛
			hairKindList.add(drugKind1.getKind2());
		}
		else
		{
			// 三番目に良い毛
			hairKindList.add(drugKind1.getKind3());
		}

		logger.outd("in getBornKind : kind1=" + drugKind1.getKind1().toString());

		// 育毛剤を２個以上設定できる場合は、各育毛剤の効果をみる。
		// また、ブレンド効果も考慮する。
		if(setDrugKindNum >= 2)
		{
			// 育毛剤２を設定している場合のみ
			if(! Const.Hair.Kind.nothing.equals(drugKind2.getKind1()))
			{
				if(kindIdx < 65)
				{
					// 一番良い毛
					hairKindList.add(drugKind2.getKind1());
				}
				else if(kindIdx < 90)
				{
					// 二番目に良い毛
					hairKindList.add(drugKind2.getKind2());
				}
				else
				{
					// 三番目に良い毛
					hairKindList.add(drugKind2.getKind3());
				}

				logger.outd("in getBornKind : kind2=" + drugKind2.getKind1().toString());
			}
			
			// 育毛剤３をセットしている場合のみ
			if(setDrugKindNum >= 3)
			{
				if(! Const.Hair.Kind.nothing.equals(drugKind3.getKind1()))
				{
					if(kindIdx < 65)
					{
						// 一番良い毛
						hairKindList.add(drugKind3.getKind1());
					}
					else if(kindIdx < 90)
					{
						// 二番目に良い毛
						hairKindList.add(drugKind3.getKind2());
					}
					else
					{
						// 三番目に良い毛
						hairKindList.add(drugKind3.getKind3());
					}

					logger.outd("in getBornKind : kind3=" + drugKind3.getKind1().toString());
				}
			
			}

			// 続いてブレンド効果の確認を行う（先頭の要素は除く）。
			Const.Drug.Brend[] brendArray = Const.Drug.Brend.values();
			// Only the first matching blend is used, since the loop breaks on it. If that blend's
			// best hair is nothing, the candidate list is left as it was; otherwise the list
			// becomes that blend's single hair of the drawn tier.
			for(int i = 1; i < brendArray.length; i++)
			{
				Const.Drug.Brend brend = brendArray[i];

				if(brend.isMatch(drugKind1, drugKind2, drugKind3))
				{
					// ブレンド効果あり
					if(! Const.Hair.Kind.nothing.equals(brend.getKind1()))
					{
						if(kindIdx < 65)
						{
							// 一番良い毛
							// ブレンドの毛のみを候補にする。
							hairKindList.clear();
							hairKindList.add(brend.getKind1());
						}
						else if(kindIdx < 90)
						{
							// 二番目に良い毛
							hairKindList.clear();
							hairKindList.add(brend.getKind2());
						}
						else
						{
							// 三番目に良い毛
							hairKindList.clear();
							hairKindList.add(brend.getKind3());
						}

						logger.outd("in getBornKind : \ufffd\ufffd\ufffd\ufffd=" + brend.getKind1().toString());
					}
					break;
				}
			}
			
			// With several candidates each one is picked by the draw modulo the list size. For
			// example, 3 candidates and a draw of 7 pick index 1.
			if(hairKindList.size() > 1)
			{
				idx = rand.nextInt(Const.seedNum) % hairKindList.size();
				logger.outd("in getBornKind :\ufffd@ID=" + idx);
			}

		}
		
		hairKind = hairKindList.get(idx);
		
		logger.outd("in getBornKind :\ufffd@ID=" + idx + ", ret=" + hairKind.toString());
		
		logger.outd("in getBornKind end");
		
		return hairKind;
	}


	
	// ///////////////////////////////////////////////////////////////
	// public 毛の死亡
	// ///////////////////////////////////////////////////////////////
	/**
	 * 毛の抜け毛処理を行う。<br>
	 * 第２ステータスの毛のうち、乱数にあたった毛を抜く。<br>
	 * @param calendar カレンダー時間
	 * @param context
	 */
	public void lostHair(Calendar calendar, Context context)
	{
		// Hairs whose isStatusSecond is true are the loss candidates; one of them is lost per
		// call.
		List<HairDto> hairDtoList = new ArrayList<HairDto>();
		List<HairDto> hairDtoList2 = new ArrayList<HairDto>();
		
		for(Integer key : hairMap.keySet())
		{
			HairDto hairDto = hairMap.get(key);
			
			if(hairDto.isStatusSecond())
			{
				// 第２
				hairDtoList.add(hairDto);
			}
			else if(hairDto.isStatusSecond())
			{
				hairDtoList2.add(hairDto);
			}
		}
		
		int tmpCnt = 0;
		// どっちのリストを優先するか
		if(hairDtoList.size() != 0)
		{
			tmpCnt = hairDtoList.size();
		}
		else if(hairDtoList2.size() != 0)
		{
			tmpCnt = hairDtoList2.size();
		}

		if(tmpCnt != 0)
		{
			// The index is taken modulo the size of the list that is non-empty, so it is valid for
			// the list it is used with below.
			int idx = rand.nextInt(Const.seedNum) % tmpCnt;
			
			// 毛種別選択
			HairDto hairDto = null;
			if(hairDtoList.size() != 0)
			{
				hairDto = hairDtoList.get(idx);
			}
			else if(hairDtoList2.size() != 0)
			{
				hairDto = hairDtoList2.get(idx);
			}
			
			// 毛の　死亡数
			int cnt = PrefUtil.getInt
										(
											"ihdn" + hairDto.getHairKind().toString(),
											"pref_bald_paradise_for_saitou_status",
											context
										);
			cnt++;
			this.dropSum++;
			PrefUtil.setInt
									(
											cnt,
											"ihdn" + hairDto.getHairKind().toString(),
											"pref_bald_paradise_for_saitou_status",
											context
									);
					
			
			// lost処理
			hairDto.lost();
		}
	}

	/**
	 * Runs the single-loss logic for mapmSec steps; each step loses a hair when the draw modulo
	 * Const.Hair.lostRate is 0. The loop ends early when no candidate is left or the last one has
	 * just been lost.
	 */
	public void lostHair(long mapmSec, Calendar calendar, Context context)
	{
		for(long i = 0; i < mapmSec; i++)
		{
			if((rand.nextInt(Const.seedNum) % Const.Hair.lostRate) == 0)
			{
				List<HairDto> hairDtoList = new ArrayList<HairDto>();
				List<HairDto> hairDtoList2 = new ArrayList<HairDto>();
				
				for(Integer key : hairMap.keySet())
				{
					HairDto hairDto = hairMap.get(key);
					
					if(hairDto.isStatusSecond())
					{
						// 第２
						hairDtoList.add(hairDto);
					}
					else if(hairDto.isStatusSecond())
					{
						hairDtoList2.add(hairDto);
					}
				}
				
				int tmpCnt = 0;
				// どっちのリストを優先するか
				if(hairDtoList.size() != 0)
				{
					tmpCnt = hairDtoList.size();
				}
				else if(hairDtoList2.size() != 0)
				{
					tmpCnt = hairDtoList2.size();
				}

				if(tmpCnt == 0)
				{
					break;
				}
				int idx = rand.nextInt(Const.seedNum) % tmpCnt;
				
				// 毛種別選択
				HairDto hairDto = null;
				if(hairDtoList.size() != 0)
				{
					hairDto = hairDtoList.get(idx);
				}
				else if(hairDtoList2.size() != 0)
				{
					hairDto = hairDtoList2.get(idx);
				}
				
				// 毛の　死亡数
				int cnt = PrefUtil.getInt
											(
												"ihdn" + hairDto.getHairKind().toString(),
												"pref_bald_paradise_for_saitou_status",
												context
											);
				cnt++;
				this.dropSum++;
				PrefUtil.setInt
										(
												cnt,
												"ihdn" + hairDto.getHairKind().toString(),
												"pref_bald_paradise_for_saitou_status",
												context
										);
						
				
				// lost処理
				hairDto.lost();
				if(tmpCnt == 1)
				{
					break;
				}
			}
		}
	}

	
	
	// ///////////////////////////////////////////////////////////////
	// public 毛のステータス
	// ///////////////////////////////////////////////////////////////
	/**
	 * 毛一覧を返す。<br>
	 * @return Map<Integer, HairDto>
	 */
	public Map<Integer, HairDto> getHairMap()
	{
		// The map itself is returned, so changes the caller makes to it change this state.
		return hairMap;
	}

	/**
	 * 最終時間を取得する。<br>
	 * @return Calendar
	 */
	public Calendar getLastOperateDate()
	{
		// Takes whichever hair the map's iterator yields first. setLastDrawDate gives every hair
		// the same date, so after that call any hair answers the same. The map must not be empty.
		HairDto firstHairDto = hairMap.values().iterator().next();
		return firstHairDto.getLastDrawDate();
	}
	
	/**
	 * ステータスが第３かどうかを判定する。<br>
	 * @param key
	 * @return boolean
	 */
	public boolean isMove(int key)
	{
		// key must be in hairMap.
		HairDto hairDto = hairMap.get(key);

		return hairDto.isStatusThird();
	}

	/**
	 * レベルを文字列で返す。<br>
	 * @return String
	 */
	public String getLevelStr()
	{
		return String.valueOf(level);
	}

	/**
	 * レベルを返す。<br>
	 * @return int
	 */
	public int getLevel()
	{
		return level;
	}
	

	/**
	 * EPに応じたバーの長さを返す。<br>
	 * @param progress_back
	 * @return int
	 */
	public int getEpbarWidth(LinearLayout progress_back)
	{
		// The bar length is width × ep / threshold. Example: width 300, threshold 200, ep 50 gives
		// 75. The layout needs a fixed pixel width, because MATCH_PARENT and WRAP_CONTENT are
		// negative constants.
		double progeesBarWidth = progress_back.getLayoutParams().width;
		double levelupEp = Util.getLevelupEp(level);
		return (int)(progeesBarWidth / levelupEp * ep);
	}

	/**
	 * 広告表示の有無を取得する。<br>
	 * @return boolean
	 */
	public boolean isDspAdvertisement()
	{
		return this.dspFlag;
	}
	
	/**
	 * 自動シャンプー中かどうかを判定する<br>
	 * @param calendar カレンダー時間
	 * @return boolean
	 */
	public boolean isAutoShampooTime(Calendar calendar)
	{
		boolean ret = false;
		
		if(shampooAutoFinishDate != null)
		{
			// True only while calendar is strictly before the finish date; at the same millisecond
			// it is already false. A null finish date also gives false.
			if((calendar.getTimeInMillis() - shampooAutoFinishDate.getTimeInMillis()) < 0)
			{
				logger.outd("this time is auto shampoo");
				
				ret = true;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * 加速処理が有効かを判定する<br>
	 * <ul>
	 * <li>加速処理が開始されていること</li>
	 * <li>加速処理が開始してから１時間未満であること</li>
	 * </ul>
	 * @param calendar カレンダー時間
	 * @return boolean
	 */
	public boolean isSpeedupTime(Calendar calendar)
	{
		// True for times in the window from the start date up to, but not including, start plus
		// Const.speedupSpan. speedUpRate plays no part in this check.
		boolean ret = false;
		
		// 成長（加速）
		if(speedUpStartDate != null)
		{
			// saveInit sets the start a month back, so a new game starts outside the window.
			if((calendar.getTimeInMillis() - speedUpStartDate.getTimeInMillis()) < Const.speedupSpan)
			{
				logger.outd("this time is speed up");
				
				ret = true;
			}
		}

		return ret;
	}
	

	/**
	 * 加速処理のアニメーション用カウンタ<br>
	 * 0,1,2のカウンタとする。<br>
	 */
	public int speedupImageCountup()
	{
		// Returns the value before the increment and wraps after 2, so successive calls give 0, 1,
		// 2, 0, 1, 2.
		int ret = speedupImageCnt++;
		
		if(speedupImageCnt > 2)
		{
			speedupImageCnt = 0;
		}
		
		return ret;
	}

	/**
	 * 汚れているかどうかを判定する。<br>
	 * @param calendar カレンダー時間
	 * @return boolean
	 */
	public boolean isDirty(Calendar calendar)
	{
		// 汚れ<br>
		boolean ret = false;
		
		// 自動シャンプー中は判定しない。
		if(isAutoShampooTime(calendar) == false)
		{
			if(lastShampooDate != null)
			{
				long now = calendar.getTimeInMillis();
				long lastShampoo = lastShampooDate.getTimeInMillis();
				
	  			// The clean period is level minutes plus Const.Hair.dirtySpan. Example: level 10
	  			// allows 600000 ms plus dirtySpan after the last shampoo. getFineTime uses the
	  			// same formula.
	  			if((now - lastShampoo) > (((level * 60) * 1000) + Const.Hair.dirtySpan ))
	  			{
					logger.outd("this time is dirty");

	  				ret = true;
	  			}
			}
		}
		
		return ret;
	}
	
	/**
	 * 属性：　育毛剤１（種類）
	 * @return Const.Drug.Kind
	 */
	public Const.Drug.Kind getDrugKind1()
	{
		return this.drugKind1;
	}
	/**
	 * 属性：　育毛剤１（種類）
	 * @param drugKind1
	 */
	public void setDrugKind1(Const.Drug.Kind drugKind1)
	{
		// Only the field changes here; getBornKind uses the new drug on its next call.
		this.drugKind1 = drugKind1;
	}

	/**
	 * 属性：　育毛剤２（種類）
	 * @return Const.Drug.Kind
	 */
	public Const.Drug.Kind getDrugKind2()
	{
		return this.drugKind2;
	}
	/**
	 * 属性：　育毛剤２（種類）
	 * @param drugKind2
	 */
	public void setDrugKind2(Const.Drug.Kind drugKind2)
	{
		this.drugKind2 = drugKind2;
	}

	/**
	 * 属性：　育毛剤３（種類）
	 * @return Const.Drug.Kind
	 */
	public Const.Drug.Kind getDrugKind3()
	{
		return this.drugKind3;
	}
	/**
	 * 属性：　育毛剤３（種類）
	 * @param drugKind3
	 */
	public void setDrugKind3(Const.Drug.Kind drugKind3)
	{
		this.drugKind3 = drugKind3;
	}
	

	/**
	 * 最終シャンプーから間もないかどうかを判定する。<br>
	 * @param calendar カレンダー時間
	 * @return boolean
	 */
	public boolean isSurplusShampoo(Calendar calendar)
	{
		// True when no auto-shampoo is running and less than Const.shampooLostTime has passed
		// since the last shampoo. lastShampooDate must be set before calling.
		return ((isAutoShampooTime(calendar) == false) && ((calendar.getTimeInMillis() - lastShampooDate.getTimeInMillis())  < Const.shampooLostTime));
	}

	/**
	 * チェンジフラグをセットする。<br>
	 */
	public void setChangeFlag()
	{
		for(Integer key : hairMap.keySet())
		{
			HairDto hairDto = hairMap.get(key);
			
			// Empty slots are skipped; every other hair gets its change flag set.
			if(hairDto.isStatusNothing() == false)
			{
				hairDto.setChangeFlag();
			}
			
		}

	}
	
	/**
	 * 毛の合計に関するステータスをセット<br>
	 * -----------------------------------------------<br>
	 * 保存値から取得してセットする。<br>
	 */
	public void setSum(Context context)
	{
		// Both totals are reset first, so calling setSum again recounts them instead of adding
		// twice.
		this.eatSum = 0;
		this.dropSum = 0;
		Const.Hair.Kind[] hairKindArray = Util.getHairKindArray(1, 0);
		for(int i = 0; i < hairKindArray.length; i++)
		{
			Const.Hair.Kind hairKind = hairKindArray[i];
			
			int cnt = PrefUtil.getInt
										(
											"ihen" + hairKind.toString(),
											"pref_bald_paradise_for_saitou_status",
											context
										);
			eatSum += cnt;
			
			cnt = PrefUtil.getInt
										(
											"ihdn" + hairKind.toString(),
											"pref_bald_paradise_for_saitou_status",
											context
										);
			dropSum += cnt;
		}
	}
	
	/**
	 * 取得してる毛の合計
	 * @return String
	 */
	public String getSumCntStr()
	{
		return String.valueOf(this.eatSum);
	}
	/**
	 * 取得してる毛の合計
	 * @return int
	 */
	public int getSumCnt()
	{
		return this.eatSum ;
	}
	
	/**
	 * 毛の取得率
	 * @return String
	 */
	public String getSumRateStr()
	{
		int ret = 0;
		
		int getCnt = this.eatSum;
		int totalCnt = this.dropSum + getCnt;

		if(totalCnt != 0)
		{
			// The whole-number percentage of eaten hairs among eaten plus lost. Example: 30 eaten
			// and 10 lost give 75; 2 of 3 gives 66, because the cast truncates. No hairs at all
			// gives "0".
			ret = (int)(((double)getCnt / (double)totalCnt) * 100.0d);
		}

		
		return String.valueOf(ret);
	}
	
	public long getFineTime()
	{
		long ret;
		
		// The clean deadline is the last shampoo plus the same allowance isDirty uses. An
		// auto-shampoo end that is later replaces it, and the result is measured from the last
		// draw date. Example: a deadline 5000 ms after the last draw returns 5000, and a deadline
		// already passed returns 0. Both dates must be set.
		long calHairTime = this.lastShampooDate.getTimeInMillis() + (this.level * 60 * 1000 + Const.Hair.dirtySpan);
		
		if(calHairTime < this.shampooAutoFinishDate.getTimeInMillis())
		{
			calHairTime = this.shampooAutoFinishDate.getTimeInMillis();
		}
		ret = calHairTime - getLastOperateDate().getTimeInMillis();
		
		if(ret < 0)
		{
			ret = 0;
		}
		
		return ret;
	}

	public long getSpeedupTime()
	{
		long ret;
		
		// Milliseconds of speed-up left as of the last draw date, clamped at 0. Example: a window
		// ending 5000 ms after the last draw returns 5000.
		ret = (this.speedUpStartDate.getTimeInMillis() + Const.speedupSpan) - getLastOperateDate().getTimeInMillis();
		
		if(ret < 0)
		{
			ret = 0;
		}
		
		return ret;
	}

	/**
	 * 生えている毛のDto
	 * @return List<HairDto>
	 */
	public List<HairDto> getGrowHairList()
	{
		// A new list is built on every call, but it holds the same HairDto objects that are in
		// hairMap.
		List<HairDto> retList = new ArrayList<HairDto>();

		for(Integer key : hairMap.keySet())
		{
			HairDto hairDto = hairMap.get(key);
			if( hairDto.isStatusFirstSecond())
			{
				retList.add(hairDto);
			}
		}
		return retList;
	}

	/**
	 * まだ生えていない毛のDto
	 * @return List<HairDto>
	 */
	public List<HairDto> getNoHairList()
	{
		// Same as getGrowHairList, but it collects the slots whose isStatusNothing is true.
		List<HairDto> retList = new ArrayList<HairDto>();

		for(Integer key : hairMap.keySet())
		{
			HairDto hairDto = hairMap.get(key);
			if( hairDto.isStatusNothing())
			{
				retList.add(hairDto);
			}
		}
		return retList;
	}
	

	/**
	 * すべての毛の最終描画日時をセットする
	 */
	public void setLastDrawDate(Calendar calendar)
	{
 		for(Integer key : hairMap.keySet())
 		{
			// Each hair gets its own clone, so changing one hair's date object leaves the others
			// and the caller's calendar unchanged.
			hairMap.get(key).setLastDrawDate((Calendar)calendar.clone());
		}
	}
	
	/**
	 * 眼鏡画像ID
	 */
	public int getGlassesImageId()
	{
		return this.glassesImgId;
	}
	
	/**
	 * 背景画像ID
	 */
	public int getBackgroundImgId()
	{
		return this.backgroundImgId;
	}

	/**
	 * 取得した毛の種類数をチェックする（判定）。<br>
	 * 一定数に達したときは、設定できる育毛剤の数を増やす。
	 * @param hairKindStr
	 * @param context
	 * @return boolean
	 */
	public boolean checkComplete(String hairKindStr, Context context)
	{
		boolean ret = false;
		
		// The size is taken before the put, so the last branch can tell whether this kind was new.
		// Example: 10 kinds collected and an already collected kind passed in leaves the size at
		// 10, which gives false even at the complete count.
		int size = this.collectedHairMap.size();
		// とった毛を保存する。
		this.collectedHairMap.put(hairKindStr,hairKindStr);

		// Each call raises the slot count by at most one step. A collection that passes both
		// thresholds moves from 1 to 2 now and from 2 to 3 on a later call. The new count is
		// stored so the constructor reloads it.
		if(this.setDrugKindNum == 1)
		{
			if(this.collectedHairMap.size() >= Const.Drug.drug2DspNum)
			{
				// コンプリートした
				this.setDrugKindNum++;
				
				PrefUtil.setInt
					(
							this.setDrugKindNum,
							"idkn",
							"pref_bald_paradise_for_saitou_status",
							context
					);
				
				ret = true;
			}
		}
		else if(this.setDrugKindNum == 2)
		{
			if(this.collectedHairMap.size() >= Const.Drug.drug3DspNum)
			{
				// コンプリートした
				this.setDrugKindNum++;
				
				PrefUtil.setInt
					(
							this.setDrugKindNum,
							"idkn",
							"pref_bald_paradise_for_saitou_status",
							context
					);
				
				ret = true;
			}
		}
		else
		{
			if(size < this.collectedHairMap.size())
			{
				if(this.collectedHairMap.size() >= Const.Drug.completeNum)
				{
					ret = true;
				}
			}
		}
		
		return ret;
	}

	/**
	 * 属性：　設定できる育毛剤の数
	 * @return int
	 */
	public int getSetDrugKindNum()
	{
		return this.setDrugKindNum;
	}
	
	
	/**
	 * イベント
	 * @return Const.Event.Kind
	 */
	public Const.Event.Kind getEventKind()
	{
		return this.eventKind;
	}

	/**
	 * イベントをリセットする。
	 * @param context
	 */
	public void setEventKind(Context context)
	{

		// イベント育毛剤配列
		Const.Event.Kind[] eventKindArray = Const.Event.Kind.values();
		// Marks the drug of each event as acquired, from index 1 up to and including
		// Const.Event.NewKind, and leaves any later constants untouched. Then NewKind's name is
		// stored under "seid", which the constructor reads back through getEventKind(String).
		for(int i = 1; i < eventKindArray.length; i++)
		{
			Const.Event.Kind eventKind = eventKindArray[i];
			
			// イベントの育毛剤を取得済みにする。
			PrefUtil.setBoolean
				(
					true,
					"bduf" + eventKind.getDrugEnum().toString(),
					"pref_bald_paradise_for_saitou_status",
					context
				);

			if(Const.Event.NewKind.equals(eventKind))
			{
				break;
			}
		}

		// 最新のイベントを保存する

		PrefUtil.setString
			(
				Const.Event.NewKind.toString(),
				"seid",
				"pref_bald_paradise_for_saitou_status",
				context
			);
	}

}
