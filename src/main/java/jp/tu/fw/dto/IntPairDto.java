package jp.tu.fw.dto;

/**
 * Mutable pair of ints. The arithmetic methods change this object in place, one component at a
 * time, and return nothing.
 */
public class IntPairDto
{
	public int x;
	public int y;

	/*
	 * (非 Javadoc)
	 * コンストラクタ
	 *
	 */
	public IntPairDto()
	{
		this.x = 0;
		this.y = 0;
	}

	/*
	 * (非 Javadoc)
	 * コンストラクタ
	 * 
	 * @param	x	x座標
	 * @param	y	y座標
	 *
	 */
	public IntPairDto(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/*
	 * (非 Javadoc)
	 * コンストラクタ
	 * 
	 * @param	pairDto	コピー元
	 *
	 */
	public IntPairDto(IntPairDto pairDto)
	{
		this.x = pairDto.x;
		this.y = pairDto.y;
	}

	/**
	 * 指定位置を設定
	 * 
	 * @param pairDto	位置
	 */
	public void set(IntPairDto pairDto)
	{
		this.x = pairDto.x;
		this.y = pairDto.y;
	}

	/*
	 * (非 Javadoc)
	 * 指定位置を加算
	 * 
	 * @param	pairDto		位置
	 *
	 */
	public void plus(IntPairDto pairDto)
	{
		this.x += pairDto.x;
		this.y += pairDto.y;
	}

	/*
	 * (非 Javadoc)
	 * 指定位置の減算
	 * 
	 * @param	pairDto		位置
	 *
	 */
	public void minus(IntPairDto pairDto)
	{
		this.x -= pairDto.x;
		this.y -= pairDto.y;
	}

	/*
	 * (非 Javadoc)
	 * 指定値の乗算
	 * 
	 * @param	pairDto		位置
	 *
	 */
	public void multiply(IntPairDto pairDto)
	{
		// Each product wraps silently on int overflow.
		this.x *= pairDto.x;
		this.y *= pairDto.y;
	}

	/*
	 * (非 Javadoc)
	 * 指定値の除算
	 * 
	 * @param	pairDto		位置
	 *
	 */
	public void division(IntPairDto pairDto)
	{
		// Integer division truncates toward zero, for example 7/2 = 3 and -7/2 = -3. A zero
		// component throws ArithmeticException.
		this.x /= pairDto.x;
		this.y /= pairDto.y;
	}
}
