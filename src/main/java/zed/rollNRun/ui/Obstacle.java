package zed.rollNRun.ui;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.helper.util.ResHandler;

/**
 * This class handles operations of obstacles
 */

public class Obstacle {

	/**
	 * this holds instance of objects that are enemies
	 */
	ZedAnimAJO mObstacle;
	/**
	 * x - coordinate relative to which the enemy will be drawn
	 */
	int posX;
	/**
	 * y - coordinate relative to which the enemy will be drawn
	 */
	int posY;

	/**
	 * type of the enemy to be used
	 */
	byte type;

	/**
	 * type of the obstacle to be used of non-moving type
	 */
	byte obstType;

	/**
	 * Index of the AJO to be used
	 */
	byte obstIndex;

	/**
	 * Speed in X direction for moving obstacle type
	 */
	byte moveXSpeed;

	/**
	 * visibility of the obstacle
	 */
	boolean visibility;

	/**
	 * if required
	 * movable axis to be used for obstacle which are of moving type
	 */
	boolean moveX;

	/**
	 * @param type - type of the enemy to be used
	 * @param obstType - type of the obstacle to be used
	 * @param x - x - coordinate relative to which the enemy will be drawn
	 * @param y - y - coordinate relative to which the enemy will be drawn
	 */
	public Obstacle(byte type, byte obstType, int x, int y){
		this.type = type;
		this.obstType = obstType;
		this.posX = x;
		this.posY = y;
		moveXSpeed = 1;
		visibility = true;
		if(this.type == 0){ /* it corresponds to Enemy*/
			obstIndex = (byte) GamePlay.getRandomVal(6)  ;
			mObstacle = ResHandler.getInstance().enemy[obstIndex];
		}else{ /* it corresponds to Obstacle*/
			mObstacle = ResHandler.getInstance().obstacle; 
		}
		mObstacle.setPosX(this.posX);
		mObstacle.setPosY(this.posY);
	}

	/**
	 * @param g- graphics object on which the obstacle will be drawn
	 */
	public void paint(Graphics g)
	{
		if((visibility) && (mObstacle != null))
		{
			if(type == 0){ /* it corresponds to Enemy*/
				mObstacle.draw(g, (byte)0, posX, posY, true, true);
			}else{ /* it corresponds to Obstacle*/
				mObstacle.draw(g, (byte)obstType, posX, posY, false, false);
			}
		}
	}

	/**
	 * @param speedOffset determines the speed of obstacle on y -axis
	 * @return to check whether the obstacle is within screen
	 */
	public boolean move(int speedOffset)
	{
		boolean onScreen = true;

		posY += speedOffset;

		if((posY < 0) || (posY > MainCanvas.getInstance().SCREEN_HEIGHT)){ /* IF object is offscreen from lower or upper part of the screen*/
			onScreen = false;
		}

		if((type == 0)  && (obstType == 1)){ /*it corresponds to Moving Enemy
			make it moving */
			posX = posX + moveXSpeed * MainCanvas.getInstance().OBST_X_SPEED;
			if(posX > MainCanvas.getInstance().SCREEN_WIDTH + MainCanvas.getInstance().ADDITIONAL_WIDTH){
				moveXSpeed = -1;
			}else if(posX < MainCanvas.getInstance().ADDITIONAL_WIDTH){
				moveXSpeed = 1;
			}
		}
		mObstacle.setPosX(posX);
		mObstacle.setPosY(posY);

		return onScreen;
	}

}
