/*
 * Holds one power-up's sprite-type index, centre position and visibility, and draws it with the
 * sprite object taken from ResHandler when it is built. The first paint centres the sprite on the
 * stored point, using the width and height of the current type. move shifts the power-up
 * vertically and reports whether it is still on screen.
 */
package zed.rollNRun.ui;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.helper.util.ResHandler;

public class PowerUps
{

    private ZedAnimAJO mPowerUp;
    private int posX;
    private int posY;
    private byte type;
    private boolean visibility;

    public PowerUps(byte iType, int iPosX, int iPosY)
    {

	type = iType;
	posX = iPosX;
	posY = iPosY;
	visibility = true;
	mPowerUp = ResHandler.getInstance().powerUps;
    }

    public void paint(Graphics g)
    {
	if (visibility && mPowerUp != null)
	{
	    // Subtracts half the sprite size to turn the centre into a top-left corner; e.g. posX 100
	    // with width 20 draws at x 90.
	    mPowerUp.drawImg(g, type, posX - (getWidth() / 2), posY - (getHeight() / 2));
	}
    }

    /**
     * Ignores visibility and the stored position, and draws the given index at the given top-left
     * corner.
     */
    public void paint(Graphics g, int pPosX, int pPosY, byte indx)
    {
	if (mPowerUp != null)
	{
	    mPowerUp.drawImg(g, indx, pPosX, pPosY);
	}
    }

    public void setPowerUpType(byte iTypePowerUp)
    {
	type = iTypePowerUp;
    }

    public byte getPowerUpType()
    {
	return type;
    }

    public boolean isVisible()
    {
	return visibility;
    }

    public void setVisibility(boolean iVisible)
    {
	visibility = iVisible;
    }

    public int getWidth()
    {
	return mPowerUp.getSpriteIndxWidth(type);
    }

    public int getHeight()
    {
	return mPowerUp.getSpriteIndxHeight(type);
    }

    public int getX()
    {
	return posX;
    }

    public int getY()
    {
	return posY;
    }

    public void setX(int iX)
    {
	posX = iX;
    }

    public void setY(int iY)
    {
	posY = iY;
    }

    public boolean move(int iOffSetY)
    {

	boolean validPosition = true;

	posY += iOffSetY;
	// Rows 0 and SCREEN_HEIGHT still count as valid. The new posY is kept even when the result is
	// false.
	if (posY < 0 || posY > MainCanvas.getInstance().SCREEN_HEIGHT)
	{
	    validPosition = false;
	}

	// Writes the position into the sprite object under this power-up's type index.
	mPowerUp.setSpritePosX(posX, type);
	mPowerUp.setSpritePosY(posY, type);

	return validPosition;
    }

}
