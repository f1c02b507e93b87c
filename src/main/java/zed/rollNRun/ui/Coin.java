package zed.rollNRun.ui;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.helper.util.ResHandler;

/**
 * This class animates the frames of a coin to get smooth coin animation
 */
public class Coin {

	/**
	 * x coordinate at which the coin is drawn
	 */
	private int xCoin;
	/**
	 * y coordinate at which the coin is drawn
	 */
	private int yCoin;
	/**
	 * whether the coin is drawn
	 */
	boolean visibilityCoin;
	/**
	 * instance of ZedAnimAJO
	 */
	ZedAnimAJO mCoin;
	/**
	 * it stores index of current animation of coin
	 */
	private byte coinAnimInd = 0;
	/**
	 * it stores the index of the last animation frame of coin
	 */
	private byte coinAnimLimit = 7;


	/**
	 * Creates an invisible coin at the origin
	 */
	public Coin() {
		try {
			xCoin = 0;
			yCoin = 0;
			visibilityCoin = false;
			if (mCoin == null){
				for(byte count = 0; count < 10 && mCoin == null; count++){
					mCoin = ResHandler.getInstance().mCoin;
				}
			}

		} catch (Exception e) {
			MainCanvas.log("Exception : "+e);
		}
	}

	/**
	 * @param x
	 *            is x coordinate relative to which the coin will be drawn
	 * @param y
	 *            is y coordinate relative to which the coin will be drawn
	 * @param visibility
	 *            determines visibility of coin
	 */
	public Coin(int x, int y, boolean visibility) {
		try {
			xCoin = x;
			yCoin = y;
			visibilityCoin = visibility;
			mCoin =  null;
			if (mCoin == null){
				for(byte count = 0; count < 10 && mCoin == null; count++){
					if(ResHandler.getInstance().mCoin != null){
						mCoin = ResHandler.getInstance().mCoin;
					}else{
						break;
					}
				}
			}
		} catch (Exception e) {
			MainCanvas.log("Exception : "+e);
		}
	}

	/**
	 * @param x
	 * @param y
	 * 
	 * moves the coin to new position
	 */
	public void move(int x, int y) {
		xCoin += x;
		yCoin += y;
	}

	/**
	 * @return xcoord of coin
	 */
	public int getXCoin() {
		return xCoin;
	}
	/**
	 * @param xCoin
	 */
	public void setXCoin(int xCoin) {
		this.xCoin = xCoin;
	}
	/**
	 * @return ycoord of coin
	 */
	public int getYCoin() {
		return yCoin;
	}
	/**
	 * @param yCoin
	 */
	public void setYCoin(int yCoin) {
		this.yCoin = yCoin;
	}
	/**
	 * @return visibility of coin
	 */
	public boolean isVisibilityCoin() {
		return visibilityCoin;
	}
	/**
	 * @param visibilityCoin
	 */
	public void setVisibilityCoin(boolean visibilityCoin) {
		this.visibilityCoin = visibilityCoin;
	}

	/**
	 * @param g
	 */
	public void paint(Graphics g) {
		if (isVisibilityCoin() && mCoin != null) {
			{
				mCoin.draw(g, coinAnimInd, getXCoin(), getYCoin(), true, false);
			}
		}
	}

	/**
	 * increments the index for coin animation
	 */
	public void animateCoin()
	{
		if (coinAnimInd < coinAnimLimit) {
			coinAnimInd++;
		}
		else
		{
			coinAnimInd = 0;
		}
	}
}
