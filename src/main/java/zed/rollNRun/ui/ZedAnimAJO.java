package zed.rollNRun.ui;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.helper.util.PWAnimPlayer;
import zed.rollNRun.helper.util.PWScreenToolbox;
import zed.rollNRun.helper.util.StringOperate;
import zed.rollNRun.helper.util.ZedAnimation;

public class ZedAnimAJO
{
	private ZedAnimation animObj;
	private PWAnimPlayer animPlay;
	private int posX, posY;
	private int width, height;
	private byte animationIndx;
	private boolean visibility, collision;

	/* public constructor */
	public ZedAnimAJO(String src, int x, int y, boolean visib)
	{
		animObj = new ZedAnimation(StringOperate.loadRes(src), -1, true);
		animPlay = new PWAnimPlayer(animObj);
		PWScreenToolbox.get().cleanCache(src);
		width = animObj.getSpriteW(0);
		height = animObj.getSpriteH(0);
		animationIndx = 0;
		visibility = visib;
		collision = false;
		setPosX(x);
		setPosY(y);
	}

	/* public constructor */
	public ZedAnimAJO(String src, int x, int y, boolean visib, byte type)
	{
		animObj = new ZedAnimation(StringOperate.loadRes(src), -1, true);
		animPlay = new PWAnimPlayer(animObj);
		PWScreenToolbox.get().cleanCache(src);
		width = animObj.getSpriteW(0);
		height = animObj.getSpriteH(0);
		animationIndx = 0;
		visibility = visib;
		collision = false;
		setSpritePosX(x, type);
		setSpritePosY(y, type);
	}

	/* public method to draw ajo frames */
	public void draw(Graphics g, byte animInd, int x, int y, boolean cyclical, boolean drawAnim)
	{
		if (visibility && animObj != null)
		{
			if (drawAnim)
			{
				animationIndx = (byte) Math.abs(animPlay.drawAnimation(g, animInd, System.currentTimeMillis(),
						posX, posY, 0, cyclical));
			}
			else
			{
				animationIndx = animInd;
				animObj.drawFrame(g, animInd, x, y, 0);
			}
		}
	}

	public void draw(Graphics g, byte animInd, int x, int y, boolean cyclical, boolean drawAnim, byte transform)
	{
		if (visibility && animObj != null)
		{
			if (drawAnim)
			{
				animationIndx = (byte) Math.abs(animPlay.drawAnimation(g, animInd, System.currentTimeMillis(),
						x, y, transform, cyclical));
			}
			else
			{
				animationIndx = animInd;
				animObj.drawFrame(g, animInd, x, y, transform);
			}
		}
	}

	public void drawImg(Graphics g, byte ImgInd, int x, int y)
	{
		if (visibility && animObj != null)
		{
			animObj.drawSprite(g, ImgInd, x, y, 0);
		}
	}

	public byte getFrameIndex()
	{
		return animationIndx;
	}

	public byte getTotalNumFrame(byte id)
	{
		return (byte) animObj.getFrameNum(id);
	}

	/* public method to get animation status */
	public boolean getAnimStatus()
	{
		return animPlay.isFinish();
	}

	/* public method to reset frames */
	public void resetAnim()
	{
		animPlay.resetAnim();
	}

	/* public method to get visibility */
	public boolean getVisibility()
	{
		return visibility;
	}

	/* public method to set visibility */
	public void setVisibility(boolean visib)
	{
		visibility = visib;
	}

	/* public method to set X position */
	public void setPosX(int x)
	{
		posX = x;
	}

	/* public method to set Y position */
	public void setPosY(int y)
	{
		posY = y;
	}

	/* public method to set X position */
	public void setSpritePosX(int x, byte idx)
	{
		posX = x;
	}

	/* public method to set Y position */
	public void setSpritePosY(int y, byte idx)
	{
		posY = y;
	}

	/* public method to get X position */
	public int getPosX()
	{
		return posX;
	}

	/* public method to get Y position */
	public int getPosY()
	{
		return posY;
	}

	/* public method to get width */
	public int getWidth()
	{
		return width;
	}

	public int getFrameWidth()
	{
		return animObj.getFrameWidth(animationIndx);
	}

	public int getFrameIndxWidth(byte frame)
	{
		return animObj.getFrameWidth(frame);
	}

	public int getSpriteIndxWidth(byte frame)
	{
		return animObj.getSpriteW(frame);
	}

	public int getSpriteIndxHeight(byte frame)
	{
		return animObj.getSpriteH(frame);
	}

	/* public method to get height */
	public int getHeight()
	{
		return height;
	}

	public int getFrameHeight()
	{
		return animObj.getFrameHeight(animationIndx);
	}

	public int getFrameIndxHeight(byte frame)
	{
		return animObj.getFrameHeight(frame);
	}

	/* public method to check collision */
	public boolean isCollided(ZedAnimAJO collider, byte distance)
	{
		int w = collider.getFrameWidth();
		int h = collider.getFrameHeight();
		collision = checkCollision(collider.getPosX(), collider.getPosY(), w, h, distance);
		return collision;
	}

	/* public method to check collision */
	public boolean checkCollision(int x, int y, int w, int h, byte distance)
	{
		if (Math.abs(getPosX() - x) <= ((w / 2 + getFrameWidth() / 2) - ((w / 2 + getFrameWidth() / 2) / 4))
				&& Math.abs(getPosY() - y) <= ((h / 2 + getFrameHeight() / 2) - ((h / 2 + getFrameHeight() / 2) / 3)))
			return true;
		else
			return false;
	}

	/* public method to set changes of movement */
	public void move(int mx, int my)
	{
		posX = getPosX() + mx;
		posY = getPosY() + my;
	}
}
