/*
 * Runs one session of a vertical endless runner on a MIDP canvas. The character is first launched
 * from a launcher sprite, then runs while the side bushes and a ring of six object slots scroll
 * down toward it; the slots hold pooled coins, one obstacle, one enemy or one power-up.
 * updateGPProcess is the per-tick step: it reads the key stored by keyPressed and keyReleased,
 * scrolls the world by a speed taken from speedOffset, checks collisions and counts distance, and
 * paintGame draws that same state. speedOffset serves as both speed and life: it decays over time,
 * coins restore it and hits lower it. When it reaches zero a short countdown saves the scores and
 * switches to state 21.
 */
package zed.rollNRun.ui;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import zed.rollNRun.helper.ZEDConstants;
import zed.rollNRun.helper.util.PWRecordStore;
import zed.rollNRun.helper.util.PWSoundBox;
import zed.rollNRun.helper.util.ResHandler;

public class GamePlay 
{
	/**
	 * Number of bush rows drawn on each side of the track; the rows are spaced 160 px apart
	 * vertically.
	 */
	private final int NumBushes = 3;
	/**
	 * Read from the MainCanvas singleton when the object is built, so the screen size must already
	 * be set before a GamePlay is created; resetGP uses it to centre the character.
	 */
	private final int CHAR_X = MainCanvas.getInstance().SCREEN_CENTER_X;
	private final int CHAR_Y = MainCanvas.getInstance().SCREEN_HEIGHT - 30;
	/**
	 * Y position of each bush row; one value is shared by the left and right bush of the same row.
	 */
	private int obstY [];
	/**
	 * Fixed pool of numOfObjects Coin instances that are reused instead of reallocated;
	 * getFreeCoin hands out the ones not currently referenced from objects.
	 */
	private Coin[] coins;
	/**
	 * Rows from Patterns.generatePattern; only column 0 (x) is read when placing an object, and a
	 * consumed row is overwritten with -1, -1.
	 */
	private int[][] nextCoinPattern;
	/**
	 * Coins collected in this run; savedCoins holds the part already added to MainCanvas.coins, so
	 * checkHighScore adds only the difference each time it runs.
	 */
	public int mCoins = 0;
	private int savedCoins = 0;
	/**
	 * Static so the static getRandomVal can use it; only the constructor creates it and deAllRes
	 * clears it.
	 */
	private static Random mRandom;
	/**
	 * Ring of six slots scanned in index order for moving, drawing and collisions; each slot holds
	 * a pooled Coin, mObst, mEnemies, mPowerUps or null, and prevIndex wraps slot 0 back to slot
	 * 5.
	 */
	private Object [] objects;
	
	private Obstacle mObst;
	private Obstacle mEnemies;
	private PowerUps mPowerUps;
	
	/**
	 * Last key seen; it keeps its value until release, so processKeys repeats the action on every
	 * tick while a key is held. -1 after reset and 500 after release match no case.
	 */
	private int mKeyCode = -1;
	/**
	 * Scroll speed in pixels per tick while running, and also the player's life:
	 * controlSpeedOffset starts the death countdown once it is 0 or less.
	 */
	public int	   speedOffset = 0;
	private boolean isCharRunnig = false;
	public boolean isShoot = false;
	
	/**
	 * Tick counter that processCounter runs through 1..120; 120 is divisible by 2, 5 and 10, so
	 * its periodic actions keep an even rhythm across the wrap.
	 */
	private byte mCounter = 0;
	/**
	 * Coins picked up since the last speed step; it is reset when a visible coin scrolls past the
	 * bottom unpicked.
	 */
	private byte mCoinCounter = 0;
	
	public int	mDistance = 0;
	private boolean hasJump= false;
	private boolean gameThread = false;
	private boolean displayWeapon = false;
    
	/**
	 * Row of nextCoinPattern that the next placed object takes its x from.
	 */
	private byte nextCoinIndex = 0;
	/**
	 * Frame index 0..3 for each bush row, picked again every time a row is recycled to the top.
	 */
	private byte [] randomLeft;
	private byte [] randomRight;
	
	/**
	 * Horizontal offset applied to the Graphics origin so the view follows the character sideways.
	 */
	int panBGX = 0;

	boolean[] allowMovement;
	/**
	 * Set while an obstacle is lower on screen than the character, so the character is drawn
	 * behind it; collisionWithObjects also ignores obstacle hits in this state.
	 */
	boolean placeFront = false;
	/**
	 * True from a hit until the hit animation reports finished in checkPlayerCollision.
	 */
	boolean hit = false;
	byte reduceOffset = 0;
	byte numOfObjects = 6;
	/**
	 * Active power-up: -1 none, 0 jetpack, 1 magnet, 2 jump, 3 double coins, as the inline
	 * comments below use them.
	 */
	byte powerUp = -1;
	/**
	 * powerUpOff ends the active power-up once this exceeds 10, and drawPowerUps alternates the
	 * HUD frame on its parity.
	 */
	byte powerUpCounter = 0;
	/**
	 * Pixels everything scrolls this tick, set in moveBG from speedOffset or the power-up speed.
	 */
	byte movSpeed = 0;
	/**
	 * Death countdown; processCounter lowers it every tenth tick, so a value of 3 lasts about 30
	 * ticks before game over.
	 */
	byte dieCounter = 0;
	/**
	 * Jetpack frame of the character, counted up to 3 at take-off and past 3 once the power-up is
	 * ending.
	 */
	byte supermanFrameIndx = 0;
	/**
	 * Extra distance above the screen where each new pattern starts.
	 */
	int setDistance = MainCanvas.getInstance().SCREEN_CENTER_Y;
	/**
	 * Latch so the running sound is started only once until setSountEnable clears it.
	 */
	boolean sound = false;
	byte bushesCollCounter = 0;
	/**
	 * Bonus added to BG_SPEED when a coin is picked; it grows by 2 per ten-coin step and drops to
	 * 0 when a coin is missed.
	 */
	byte speedIncr = 0;
	/**
	 * Pixels scrolled by bush row 0 since the last metre was counted.
	 */
	int distanceCount = 0;
	
    /**
     * ctor
     */
    GamePlay ()
    {
    	// Failures are only printed, which leaves a partly built object behind.
    	try
    	{	        
	        mRandom = new Random();
	        obstY = new int[NumBushes];
	        randomLeft = new byte[NumBushes];
	        randomRight = new byte[NumBushes];
	        // Rows start at H-160, H-320 and H-480; with a 320 px high screen that is 160, 0 and
	        // -160, so one row begins above the top edge.
	        obstY[0] = MainCanvas.getInstance().SCREEN_HEIGHT - 160;
	        for(int i=0; i<NumBushes; i++)
	        {
	        	if(i!=(NumBushes-1))
	        	obstY[i+1] = obstY[0] - (160 * (i+1));
	        	randomLeft[i] = (byte)getRandomVal(4);
	        	randomRight[i] = (byte)getRandomVal(4);
	        }
	        // objects and allowMovement must exist before resetGP, because resetGameObjects copies
	        // the coin pool into objects.
	        objects = new Object[numOfObjects];
	        allowMovement = new boolean[numOfObjects];
            resetGP();
    	}
        catch(Exception e)
        {
            System.out.println("Exception while creating Images : " + e);
        }
    }
    /**
     * Gives a random no between 0, modulas value
     * @param modulasVal The the modulas value
     * @return Random no
     */
    public static int getRandomVal(int modulasVal)
    {
    	// nextInt(modulasVal) already returns 0..modulasVal-1. It needs the static mRandom, which
    	// only the constructor sets.
    	return Math.abs(mRandom.nextInt(modulasVal));
    }
    
	public void resetGameObjects() 
    {
		// The first call builds the pool. Later calls reuse it, giving each coin a new x between
		// ADDITIONAL_WIDTH+25 and ADDITIONAL_WIDTH+W-26 and stacking the coins above the screen at
		// -160, -320 … -960.
		if(coins==null)
		{
		  coins = new Coin[numOfObjects];
          for(byte iInd=0;iInd<numOfObjects;iInd++)
          {
        	  coins[iInd] = null;
	          coins[iInd]= new Coin(MainCanvas.ADDITIONAL_WIDTH + 25 + getRandomVal(MainCanvas.SCREEN_WIDTH-50),-((iInd+1)*160),true);
          }
 		}
		else
		{
			for(byte iInd=0;iInd<numOfObjects;iInd++)
	          {
	        	  coins[iInd].setXCoin(MainCanvas.ADDITIONAL_WIDTH + 25 + getRandomVal(MainCanvas.SCREEN_WIDTH-50));
	        	  coins[iInd].setYCoin(-((iInd+1)*160));
	        	  coins[iInd].setVisibilityCoin(true);
	          }
		}
         
         // Every slot starts as a coin, so the first obstacles and power-ups appear only once
         // slots are recycled.
         if(objects!=null)
         for(byte index =0;index<objects.length;index++)
        	 objects[index]=coins[index];
         
         // A null pattern makes setNextObject build a fresh one on its next call.
         nextCoinPattern = null;
	     // The obstacle, enemy and power-up are built once and then reused. They are hidden here
	     // until selectObject puts them back into a slot.
	     if (mObst == null)
	     
	     mObst = new Obstacle((byte)1,(byte)(4+ getRandomVal(9)), MainCanvas.ADDITIONAL_WIDTH + getRandomVal(MainCanvas.SCREEN_WIDTH), -(Patterns.coinDist * Patterns.MULTIPLYER * 12 ) - 50);
	     mObst.visibility = false;
	     	     
	     if (mEnemies == null)
	     	mEnemies = new Obstacle((byte)0,(byte)1, MainCanvas.ADDITIONAL_WIDTH + getRandomVal(MainCanvas.SCREEN_WIDTH), -(Patterns.coinDist * Patterns.MULTIPLYER * 12)  - 50 - 100);
	     mEnemies.visibility = false;
     	
	     if (mPowerUps == null)
	     	mPowerUps = new PowerUps((byte)(getRandomVal(4)), MainCanvas.ADDITIONAL_WIDTH + getRandomVal(MainCanvas.SCREEN_WIDTH), -(Patterns.coinDist * Patterns.MULTIPLYER * 12)  - 50 - 200 );
	     mPowerUps.setVisibility(false);
	     
	     placeFront = false;
    }

	private void generateNewPattern()
	{
		// The pattern is centred on the screen and starts twelve pattern steps plus setDistance
		// above the top, so objects placed from it enter from off screen.
		nextCoinPattern = Patterns.generatePattern(MainCanvas.SCREEN_CENTER_X , -(Patterns.coinDist * Patterns.MULTIPLYER * 12) - setDistance , (byte)12, (byte)15);
	}
    protected void paintGame (Graphics g)
    {
    	// Picks the ground colour for the selected world; any other world value keeps the current
    	// colour.
    	switch (MainCanvas.selWorld) 
		{
		case 1:
		{
			g.setColor(0x514218);
			break;
		}
		case 2:
		{
			g.setColor(0xA0BC3B);
			break;
		}
		case 3:
		{
			g.setColor(0x6DA8BC);
			break;
		}
		}
    	   	
    	g.fillRect(0, 0, MainCanvas.getInstance().ACTUAL_SCREEN_WIDTH, MainCanvas.getInstance().SCREEN_HEIGHT);
  		// Shifts the origin by panBGX for everything drawn afterwards; the HUD code undoes the
  		// shift by reading the translation back.
  		panBG(g);
     	// Drawing the character first lets a lower obstacle cover it. This is skipped while
     	// jumping or on the jetpack, where the character always stays on top.
     	if (placeFront && !hasJump && powerUp != 0)
    	{
    		drawCharacter(g);
    		drawObjects(g);
    	}
    	else
    	{
    		drawObjects(g);
    		drawCharacter(g);
    	}
    	drawSideBush(g);
    	shootPlayer(g);
    	drawHeader(g);
    }
    
    private void panBG(Graphics g)
    {
    	g.translate(panBGX, 0);
    }
    
    private void drawBG(Graphics g)
    {
    	int transX = -g.getTranslateX();
    	int transY = -g.getTranslateY();
		g.setColor(0x5F4C0B);
		g.fillRect(transX, transY,MainCanvas.getInstance().SCREEN_WIDTH,MainCanvas.getInstance().SCREEN_HEIGHT);
    }
   
    
    /**
     * Bushes are drawn partly outside the play area: the left one is centred w/2+w/8 px left of
     * ADDITIONAL_WIDTH and the right one the same distance past the right edge, where w is the
     * bush frame width.
     */
    public void drawSideBush(Graphics g)
    {
    	if (ResHandler.getInstance().mBG == null)
    		return;
    	for (int i = 0; i < NumBushes; i++) 
    	{
    		ResHandler.getInstance().mBG.draw(g, randomLeft[i], MainCanvas.ADDITIONAL_WIDTH - (ResHandler.getInstance().mBG.getWidth() / 2 + ResHandler.getInstance().mBG.getWidth() / 8), obstY[i], false, false,(byte)0);
    		ResHandler.getInstance().mBG.draw(g, randomRight[i], MainCanvas.ADDITIONAL_WIDTH + MainCanvas.getInstance().SCREEN_WIDTH + ResHandler.getInstance().mBG.getWidth() / 2 + ResHandler.getInstance().mBG.getWidth() / 8, obstY[i], false, false,(byte)2);
    	}
    }

    private void drawCharacter(Graphics g)
    {	
    	// The hit effect is drawn before the character so the character appears over it.
    	if (hit && ResHandler.getInstance().mHitAnnim != null)
    	{
    		ResHandler.getInstance().mHitAnnim.draw(g, (byte)0, 0, 0, false, true);
    	}
    	
    	if(ResHandler.getInstance().mCharacter == null)
    		return;
    	// state 21: game over
    	if (dieCounter > 0 || MainCanvas.getState() == 21)
    	{
    		// The choice is made in priority order: dying or game over, then jumping, then
    		// jetpack, then the launcher pose, and otherwise the running frame.
    		ResHandler.getInstance().mCharacter.draw(g, (byte)2,0,0, false, true);
    	}
    	else if(hasJump)
    	{
        	ResHandler.getInstance().mCharacter.draw(g, (byte)1,0,0, false, true);
    	}
    	else if(powerUp == 0)	// jetpack
    	{
        	ResHandler.getInstance().mCharacter.draw(g, supermanFrameIndx, ResHandler.getInstance().mCharacter.getPosX(), ResHandler.getInstance().mCharacter.getPosY(), false, false);    		
        	// The jetpack sprite appears only once the take-off frames have reached frame 3.
        	if (supermanFrameIndx == 3)
        		ResHandler.getInstance().jetpack.draw(g, (byte)0, ResHandler.getInstance().mCharacter.getPosX(), ResHandler.getInstance().mCharacter.getPosY() + 10, true, true,(byte)0);
    	}
    	else if(displayWeapon)
    	{
        	ResHandler.getInstance().mCharacter.draw(g, (byte)6, ResHandler.getInstance().mCharacter.getPosX(), ResHandler.getInstance().mCharacter.getPosY(), false, false);    		
    	}
    	else
    	{
        	ResHandler.getInstance().mCharacter.draw(g, (byte)0, 0, 0, true, true);
    	}
    }
  
    private void drawHeader(Graphics g)
    {
    	// Negating the translation puts the HUD at the physical screen origin whatever panBGX is.
    	int transX = -g.getTranslateX();
    	int transY = -g.getTranslateY();
    	drawPowerUps(g, transX, transY);
    	
    	if(ResHandler.getInstance().hud==null)
    		return;
    	if(ResHandler.getInstance().hud[0]!=null)
    	{
	        g.drawImage(ResHandler.getInstance().hud[0],transX,transY,Graphics.LEFT|Graphics.TOP);
	        if(MainCanvas.smallfont!=null)
	        {
		        MainCanvas.smallfont.setCurrentPalette(MainCanvas.FONT_PALETT_WHITE);
		        // Distance in metres is written inside the left HUD image, one third of the way
		        // across and centred vertically.
		        MainCanvas.smallfont.drawString(g,mDistance+"M",transX + ResHandler.getInstance().hud[0].getWidth()/3,transY + ResHandler.getInstance().hud[0].getHeight()/2 - (MainCanvas.smallfont.fontHeight/2),Graphics.LEFT|Graphics.TOP);
	        }
    	}
        if(ResHandler.getInstance().hud[3]!=null && MainCanvas.smallfont!=null)
        {
        	// The coin box is right-aligned to the screen edge, and the count starts one third
        	// into it.
        	g.drawImage(ResHandler.getInstance().hud[3],transX + MainCanvas.getInstance().SCREEN_WIDTH,transY,Graphics.RIGHT|Graphics.TOP);
        	MainCanvas.smallfont.setCurrentPalette(MainCanvas.FONT_PALETT_WHITE);
	        MainCanvas.smallfont.drawString(g,mCoins+"",
	        		transX + MainCanvas.getInstance().SCREEN_WIDTH - ResHandler.getInstance().hud[3].getWidth() + ResHandler.getInstance().hud[3].getWidth()/3,
	        		transY + ResHandler.getInstance().hud[3].getHeight()/2 - (MainCanvas.smallfont.fontHeight/2),Graphics.LEFT|Graphics.TOP);
        }    
    }
    

    private void drawPowerUps(Graphics g, int transX, int transY) 
    {       
    	if (mPowerUps != null)
    	if (powerUp != -1)
    	{
    		// Alternates between two HUD frames while a power-up is active, by the parity of
    		// powerUpCounter.
    		if (powerUpCounter % 2 == 0)
    		g.drawImage(ResHandler.getInstance().hud[2], transX, transY + MainCanvas.getInstance().SCREEN_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
    		else
    		g.drawImage(ResHandler.getInstance().hud[1], transX, transY + MainCanvas.getInstance().SCREEN_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);		
    		
    		// Centres the active power-up's icon inside the HUD box at the bottom-left corner.
    		mPowerUps.paint(g, transX + ResHandler.getInstance().hud[1].getWidth() / 2 - mPowerUps.getWidth() / 2, MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().hud[1].getHeight() / 2 - mPowerUps.getHeight() / 2 ,powerUp);

    	}
	}

	private void shootPlayer(Graphics g)
    {
    	// state 3: playing
    	if(MainCanvas.getState() != 3)
    		return;
    	// The launcher sprite stays at the bottom centre until checkForShootComplete clears
    	// displayWeapon; isShoot only changes one drawing flag.
    	if(displayWeapon && ResHandler.getInstance().obstacle!=null)
    	{
    	    if(isShoot)
		  		ResHandler.getInstance().obstacle.draw(g,(byte)0,MainCanvas.getInstance().SCREEN_CENTER_X,MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().obstacle.getFrameIndxHeight((byte)0), false, true,(byte)0);
    	    else
    	    	ResHandler.getInstance().obstacle.draw(g,(byte)0,MainCanvas.getInstance().SCREEN_CENTER_X,MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().obstacle.getFrameIndxHeight((byte)0), false, false,(byte)0);
    	}    	
    }
    
    /**
     * Slots are painted in index order, so a later slot is drawn over an earlier one.
     */
    private void drawObjects(Graphics g)
    {
    	if(objects==null)
    	   return;
    	
    	byte len = (byte)objects.length;
    	for(byte iInd=0;iInd<len;iInd++)
    	{
    		if(objects[iInd]!=null)
    		{
    			if(objects[iInd] instanceof Coin)
    				((Coin)objects[iInd]).paint(g);
    			else if (objects[iInd] instanceof Obstacle)
    				((Obstacle)objects[iInd]).paint(g);
    			else if (objects[iInd] instanceof PowerUps)
    				((PowerUps)objects[iInd]).paint(g);
    				
    		}
    	}
    }

    public void updateGPProcess()
    {
    	if(ResHandler.getInstance().mCharacter== null || ResHandler.getInstance().mBG ==null)
    		return;
	try {
		// Once the death countdown has started, only processCounter runs: the world freezes while
		// the countdown reaches game over.
		if(dieCounter <= 0)
		{
			MainCanvas.getInstance().timer();
				processKeys();
				updateBackground();
			    playGamePlaySound();
		}
		processCounter();
	} catch (Exception e) {
        System.out.println("Exception in gameplay update : " + e);
	}
    }

	synchronized private void playGamePlaySound()
	{
		// Starts the running sound only when the run is underway, no launch is in progress and the
		// player is idle. The latch stops it from restarting every tick.
		if(!isShoot && speedOffset > 0 && !(PWSoundBox.getInstance().checkPlayerStatus()) && !sound)
		{
			sound = true; 
			MainCanvas.playSound((byte)7);
		}
	}
	
	/**
	 * Clears the latch so playGamePlaySound may start the running sound again.
	 */
	public void setSountEnable()
	{
		sound = false;
	}

	private void charJump()
    {
    	
    	if(!hasJump)
    		return;
    	// The jump lasts as long as the character's animation. When the animation reports finished
    	// the jump ends, and a jump power-up ends with it.
    	if(ResHandler.getInstance().mCharacter.getAnimStatus())
    	{
    		hasJump = false;
    		if(powerUp == 2)	// jump power-up ends with the jump
    		{
    			powerUp = -1;
    			powerUpCounter = 0;
    		}
    	}
   	
    }
    
    /**
     * Runs background
     */
    private void updateBackground()
    {
    	if(ResHandler.getInstance().mCharacter== null || ResHandler.getInstance().mBG ==null)
    		return;
    	
    	// Before the launch completes only checkForShootComplete runs, so nothing scrolls and no
    	// speed is lost to collisions.
    	if(isCharRunnig)
    	{
    		moveBG();	
    		moveObjects();
    		controlSpeedOffset();
    		collidesWithBushes();
    		checkPlayerCollision();
    		charJump();
    	}
    	checkForShootComplete();	
    }
    
    private void fireChar()
    {
    	if(ResHandler.getInstance().mCharacter== null)
    		return;
     	// Launch path: the first fire press with zero speed gives 2*STARTER_SPEED, puts the
     	// character on top of the launcher and restarts its animation. After the run starts
     	// speedOffset is positive, so the same key takes the jump path instead.
     	if(isShoot && !isCharRunnig && !hasJump && speedOffset <=0)
     	{
     		int dy = MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().obstacle.getFrameIndxHeight((byte)0);
     		speedOffset = 2*MainCanvas.getInstance().STARTER_SPEED;
     		ResHandler.getInstance().mCharacter.setPosY(dy);
     		ResHandler.getInstance().mCharacter.resetAnim();
     		MainCanvas.playSound((byte)8) ;	
     	}
     	else if(!isShoot && !hasJump) 
     	{
     		ResHandler.getInstance().mCharacter.resetAnim();
     		hasJump = true;
     	}
    }
    
    /**
     * Finishes the launch in two stages. When the launcher animation ends, the character starts
     * running in a jump pose. When that animation ends, speed is set to BG_SPEED+2 and normal
     * running begins.
     */
    private void checkForShootComplete()
    {
    	if(ResHandler.getInstance().mCharacter== null)
    		return;
     	if(!isCharRunnig)
    	{
    		if( (isShoot && !hasJump) && ResHandler.getInstance().obstacle!=null)
    		{
    			if(ResHandler.getInstance().obstacle.getAnimStatus())
    			{
    				int dy = MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().obstacle.getFrameIndxHeight((byte)0);
    		 		ResHandler.getInstance().mCharacter.setPosY(dy + 5);
    		 		ResHandler.getInstance().mCharacter.resetAnim();
    		 		hasJump = true;
    		 		isCharRunnig =true;
    		 		displayWeapon = false;
    			}  					
    		}
    	}
    	
    	if(isShoot)
    	{
     		if(ResHandler.getInstance().mCharacter.getAnimStatus())
         	{
     			// Lands the character 5 px lower than the launch position, matching the first
     			// stage.
     			int dy = MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().obstacle.getFrameIndxHeight((byte)0) + 5;
     			ResHandler.getInstance().mCharacter.setPosY(dy);
     			speedOffset = MainCanvas.getInstance().BG_SPEED + 2;
         		hasJump = false;
         		isShoot = false; 
     		}
     			
     	}
    }
    
    /**
     * Moves coins, obstacles and power-ups down the screen
     */
    private void moveObjects()
    {	
    	if(ResHandler.getInstance().mCharacter==null)
    		return;
    	 if(objects==null)
    	    return;    	
    	byte len = (byte)objects.length;
    	
    	// setNextObject runs first so an empty or passed slot is refilled before it is moved.
    	for(byte ind =0; ind<len; ind++)
    	{
		    if(objects[ind]== null)
		    	continue;		
    		setNextObject(ind);
    		if(objects[ind] instanceof Coin)
    			allowMovement[ind] = moveCoins((Coin)objects[ind]);
    		else if (objects[ind] instanceof Obstacle)
    		{
    			allowMovement[ind] = ((Obstacle)objects[ind]).move(movSpeed);
    			// The obstacle and enemy share the single placeFront flag. It is set as soon as
    			// either passes below the character and cleared when one leaves the bottom of the
    			// screen.
    			if (ResHandler.getInstance().mCharacter.getPosY() < ((Obstacle)objects[ind]).posY)
    				placeFront = true;
    			
       			if (((Obstacle)objects[ind]).posY > MainCanvas.getInstance().SCREEN_HEIGHT)
       				placeFront = false;

    		}
    		else if (objects[ind] instanceof PowerUps)
    			allowMovement[ind] = ((PowerUps)objects[ind]).move(movSpeed);
    	}	
    }
	

	/**
	 * Returns false while the coin is still above the top edge; coins within the screen count as
	 * on screen.
	 */
	private boolean moveCoins(Coin lCoin) 
	{
		boolean onScreen = true;
		if(lCoin == null)
		    return onScreen;

		// magnet power-up pulls on-screen coins towards the character
		if (powerUp == 1 && lCoin.getYCoin() > 0 && lCoin.getYCoin() < MainCanvas.getInstance().SCREEN_HEIGHT)
		{
			lCoin.move(0, MainCanvas.getInstance().MAGNETO_SPEED);
			if (lCoin.getXCoin() < ResHandler.getInstance().mCharacter.getPosX())
				lCoin.move(6, 0);
			else if (lCoin.getXCoin() > ResHandler.getInstance().mCharacter.getPosX())
				lCoin.move(-6, 0);
		}
		else
			lCoin.move(0, movSpeed);
			
		if(lCoin.getYCoin()<0)
	     	onScreen=false;
		
		return onScreen;
	}
    
    /**
     * Runs only while running. Each tick inside the 20 px edge zones counts, and on the sixth tick
     * in a row speed drops by 1 and the hit effect plays, so staying at the edge keeps draining
     * speed. The jetpack is immune.
     */
    private void collidesWithBushes()
    {
    	if(powerUp == 0)	// jetpack
    	{
    		if (bushesCollCounter > 0)
    			bushesCollCounter = 0;
    		return;
    	}
    	
    	if((ResHandler.getInstance().mCharacter.getPosX() < (MainCanvas.ADDITIONAL_WIDTH + 20)) || ResHandler.getInstance().mCharacter.getPosX() > (MainCanvas.ADDITIONAL_WIDTH + MainCanvas.getInstance().SCREEN_WIDTH - 20))
		{
    		bushesCollCounter++;
    		if (bushesCollCounter > 5)
    		{
    			speedOffset--;
    			bushesCollCounter = 0;
    			ResHandler.getInstance().mHitAnnim.setPosX(ResHandler.getInstance().mCharacter.getPosX());
    			ResHandler.getInstance().mHitAnnim.setPosY(ResHandler.getInstance().mCharacter.getPosY());
    			hit = true;
    		}		
		}
    	else if(bushesCollCounter > 0)
    		bushesCollCounter = 0;
    }
			
	
	/**
	 * 
	 * @return next free index of coin object
	 */
	private Coin getFreeCoin()
	{
	   Coin lCoin=null;
	   byte ob=0;
	   for(byte i=0;i<numOfObjects;i++)
	   {
		  // start checking availability of this coin index
 	      ob = 0;
	      while(ob < objects.length)
	      {
 		     if(coins[i] !=null) 
 		     {
				  if(objects[ob] == coins[i] )
				  {
					  break;
				  }
			 }
 		    ob++;
	      }  
	       if(ob>=objects.length)
	       {
	    	   lCoin = coins[i];
	    	   break;
	       }    
	   }
	  return lCoin;
	}
	
	/**
	 * True when obj is in no slot. A null obj is never matched, so it also yields true.
	 */
	private boolean isResAvailable(Object obj)
	{
		byte len = (byte)objects.length;
		for(byte ob = 0; ob < len; ob++)
		{
			if (obj == null)
				continue;
			if(objects[ob] == obj)
				return false;
		}	
		return true;
	}
	
	private Object selectObject(byte index ,byte objIndex)
	{
		
		// ran lies in [0, row[3]) and the row's first three values act as rising thresholds. With
		// a row of 50, 60, 80, 100, a value of 55 picks the power-up if it is free, 70 the
		// obstacle and 90 the enemy.
		int ran = getRandomVal(ZEDConstants.GP_Constants.objectsGenerationProbability[index][3]);

		// A coin is forced after an obstacle, enemy, power-up or empty slot, so two non-coin
		// objects never follow each other in the ring.
		if (ran < ZEDConstants.GP_Constants.objectsGenerationProbability[index][0] || (objects[prevIndex(objIndex, numOfObjects)] instanceof Obstacle) || (objects[prevIndex(objIndex, numOfObjects)] instanceof PowerUps) || objects[prevIndex(objIndex, numOfObjects)] == null)  //only a coin after an obstacle, a power-up or an empty slot
			return getFreeCoin();
	    
	    if (ran < ZEDConstants.GP_Constants.objectsGenerationProbability[index][1] && isResAvailable(mPowerUps))
	    {
	    	// Type 0..3, matching the power-up codes used by powerUp.
	    	mPowerUps.setPowerUpType((byte)getRandomVal(4));
	    	return mPowerUps;
	    }
	    // A special object already on the track is not reused; the request falls through to the
	    // next type and finally to a coin.
	    if(ran < ZEDConstants.GP_Constants.objectsGenerationProbability[index][2] && isResAvailable(mObst))
	    {
	    	mObst.obstType = (byte) (4 + getRandomVal(9));
	    	return mObst;
	    }
	    if(ran < ZEDConstants.GP_Constants.objectsGenerationProbability[index][3] && isResAvailable(mEnemies))
	    {
	    	// Gives the enemy one of six sprites and restarts its animation so it does not resume
	    	// midway.
	    	mEnemies.obstIndex = (byte) getRandomVal(6);
	    	mEnemies.mObstacle = ResHandler.getInstance().enemy[mEnemies.obstIndex];
	    	mEnemies.mObstacle.resetAnim();
	    	return mEnemies;
	    }
	    return	getFreeCoin();
	}
	
	/**
	 * Finds the highest object on screen (smallest y) other than the slot being filled. Empty
	 * slots count as y=0; index 0 is returned when no slot is above SCREEN_HEIGHT+100.
	 */
	private byte getLastObjectIndex(byte currentIdx)
	{
		byte ind = 0;
		int y = MainCanvas.SCREEN_HEIGHT + 100;
		byte len = (byte)objects.length;
		for(byte i=0;i<len;i++)
		{
			if(currentIdx == i)
				continue;
			
			if(getObjectPosY(i) < y)
			{
				y = getObjectPosY(i);
				ind = i;
			}			
		}
		return ind;
	}

	private void initNextObject(byte index)
	{
		if (objects[index] == null)
		{
			// Difficulty rises every 10 metres: the first 10 metres give coins only, and bands 1
			// to 4 use probability rows 0 to 3. From 50 metres on, row 4 applies.
			switch (mDistance / 10)
			{
			case 0:
			{
				objects[index] = getFreeCoin();
				break;
			}
			case 1:
			{
				objects[index] = selectObject((byte)0,index);
				break;
			}
			case 2:
			{
				objects[index] = selectObject((byte)1,index);
				break;
			}
			case 3:
			{
				objects[index] = selectObject((byte)2,index);
				break;
			}
			case 4:
			{
				objects[index] = selectObject((byte)3,index);
				break;
			}
			default:
			{
				objects[index] = selectObject((byte)4,index);
				break;
			}
			}
			
			byte lastObjIdx = getLastObjectIndex(index);
			if(objects[index] instanceof Coin)
			{
				((Coin)objects[index]).setXCoin (nextCoinPattern [nextCoinIndex][0]);
				// New objects keep 160 px behind the highest one. With the highest at -200 the new
				// one goes to -360; with the highest at 300 it goes to -160.
				if (getObjectPosY(lastObjIdx) < 160)
					((Coin)objects[index]).setYCoin (getObjectPosY(lastObjIdx) - 160);
				else
					((Coin)objects[index]).setYCoin (-160);
				// Marks the pattern row as used and moves to the next one. The obstacle and
				// power-up branches below do the same.
				nextCoinPattern [nextCoinIndex][0] = -1;
				nextCoinPattern [nextCoinIndex][1] = -1;
				nextCoinIndex++;
				((Coin)objects[index]).setVisibilityCoin(true);
			}
			else if (objects[index] instanceof Obstacle)
			{
				((Obstacle)objects[index]).posX = nextCoinPattern [nextCoinIndex][0];
				if (getObjectPosY(lastObjIdx) < 160)
					((Obstacle)objects[index]).posY = getObjectPosY(lastObjIdx) - 160;
				else
					((Obstacle)objects[index]).posY = -160;
				nextCoinPattern [nextCoinIndex][0] = -1;
				nextCoinPattern [nextCoinIndex][1] = -1;
				nextCoinIndex++;
				((Obstacle)objects[index]).visibility = true;
			}
			else if (objects[index] instanceof PowerUps)
			{
				((PowerUps)objects[index]).setX (nextCoinPattern [nextCoinIndex][0]);
				if (getObjectPosY(lastObjIdx) < 160)
					((PowerUps)objects[index]).setY(getObjectPosY(lastObjIdx) - 160);
				else
					((PowerUps)objects[index]).setY(-160);
				nextCoinPattern [nextCoinIndex][0] = -1;
				nextCoinPattern [nextCoinIndex][1] = -1;
				nextCoinIndex++;
				((PowerUps)objects[index]).setVisibility(true);
			}
		}
	}	
	
	/**
	 * Gives the vertical position of whatever the slot holds, or 0 for an empty slot.
	 */
	private int getObjectPosY(int index)
	{
		int y = 0;
		if(objects[index]!=null)
    	{
			if(objects[index] instanceof Coin)
				y = ((Coin)objects[index]).getYCoin();
			else if (objects[index] instanceof Obstacle)
				y = ((Obstacle)objects[index]).posY;
			else if (objects[index] instanceof PowerUps)
				y = ((PowerUps)objects[index]).getY();
 	    }
		return y;
	}

	private void setNextObject(byte index)
	{  
		// The pattern is built lazily, so the first update after a reset creates it.
		if (nextCoinPattern == null)
		{
			nextCoinIndex = 0;
			generateNewPattern();
		}
		if (objects[index] == null)
			initNextObject(index);
				
		// Objects are recycled 50 px past the bottom edge, which leaves room for the sprite to
		// scroll fully out of view.
		if(((objects[index] instanceof Coin) && ((Coin)objects[index]).getYCoin() > MainCanvas.getInstance().SCREEN_HEIGHT + 50) ||
				((objects[index] instanceof Obstacle) && ((Obstacle)objects[index]).posY > MainCanvas.getInstance().SCREEN_HEIGHT + 50)
				|| ((objects[index] instanceof PowerUps) && ((PowerUps)objects[index]).getY() > MainCanvas.getInstance().SCREEN_HEIGHT + 50))
		{
			if(objects[index] instanceof Coin)
			{
				// A coin still visible at the bottom was missed, which breaks the pickup streak
				// and its speed bonus.
				if(((Coin)(objects[index])).visibilityCoin)
				{
					mCoinCounter = 0;
					speedIncr = 0;
				}
				((Coin)objects[index]).visibilityCoin = false;
			}
			
			if(objects[index] instanceof Obstacle)
			{
				((Obstacle)objects[index]).visibility = false;
			}
			
			if(objects[index] instanceof PowerUps)
			{
				((PowerUps)objects[index]).setVisibility(false);
			}
			// The slot is emptied before refilling so the pooled object becomes free for
			// getFreeCoin and isResAvailable.
			objects[index] = null;
			initNextObject(index);
		}
		    
		if(coins!=null)
		for(byte i=0;i<coins.length;i++) 
		{
			// Any pooled coin above the top edge is shown again, so coins collected earlier
			// reappear when reused.
			if (coins[i].getYCoin()<0)
			{
				coins[i].visibilityCoin = true;
			}
		}
		
		// The pattern is renewed when the index reaches its last row, so that row is never read.
		if (nextCoinIndex >= nextCoinPattern.length - 1)
		{
			nextCoinIndex = 0;
			nextCoinPattern = null;
			generateNewPattern();
			MainCanvas.log("New pattern generated");
		}
				
		
		
	}
	
	/**
	 * Keeps the best distance and banks only the coins not yet added. With mCoins 30 and
	 * savedCoins 20 it adds 10, so a repeated call adds nothing twice. The totals are then saved.
	 */
	public void checkHighScore() 
	{
		if(MainCanvas.distance < mDistance)
			MainCanvas.distance  = mDistance;
		MainCanvas.coins+=mCoins - savedCoins;
		savedCoins = mCoins;
		
		PWRecordStore.saveUserDataRS();
	}

	private void checkPlayerCollision()
	{
		// While on the jetpack nothing is collected or hit, but the hit effect still clears and
		// the power-up can still time out.
		if (powerUp != 0)	// no collisions while on the jetpack
			collisionWithObjects();
		if (ResHandler.getInstance().mHitAnnim != null && ResHandler.getInstance().mHitAnnim.getAnimStatus())
		{
			hit = false;
			ResHandler.getInstance().mHitAnnim.resetAnim();
		}	
		powerUpOff();
	}

	private void powerUpOff()
	{
		if (powerUp != -1)
		{
			if (powerUpCounter > 10)
			{
				powerUpCounter = 0;
				// The jetpack's end gives back 2 speed.
				if (powerUp == 0)
					speedOffset += 2;
				powerUp = -1;
			}
		}
	}

	private void collisionWithCoins(Coin lCoin)
	{
		if(ResHandler.getInstance().mCharacter == null)
	    	return;
	    if(lCoin !=null)
        {
        	int coinWidth = ResHandler.getInstance().mCoin.getFrameWidth();
        	int coinHeight = ResHandler.getInstance().mCoin.getFrameHeight();
        	// No coins are collected mid-jump. The coin box is taken from the shared coin sprite's
        	// frame size.
        	if(!hasJump && lCoin.isVisibilityCoin() && ResHandler.getInstance().mCharacter.checkCollision(lCoin.getXCoin(), lCoin.getYCoin() + coinHeight/2, coinWidth, coinHeight, (byte)10))
        	{		
	        	lCoin.setVisibilityCoin(false);
	        	mCoinCounter++;
	        	mCoins++;
	        	// A pickup sets speed rather than adding to it. With BG_SPEED 4 and speedIncr 2,
	        	// speed becomes 6 however low it had fallen.
	        	speedOffset = MainCanvas.getInstance().BG_SPEED + speedIncr;
	        	if (powerUp == 3)	// double coins
	        	{
	            	// Double coins also counts twice toward the ten-coin speed step.
	            	mCoinCounter++;
	            	mCoins++;
	        	}
        	}
        }
	}


	
	private void collisionWithObjects()
	{
		if(ResHandler.getInstance().mCharacter == null)
	    	return;
		
		if (objects == null)
			return;
		byte len = (byte)objects.length;
		for(byte ind = 0; ind<len; ind++)
    	{
    		if(objects[ind] == null)
  			  continue;
    		
    		if (objects[ind] instanceof Coin)
    			collisionWithCoins((Coin)objects[ind]);
    		else if (objects[ind] instanceof Obstacle)
    		{
    			// An obstacle counts only once it is on screen. It stays visible after a hit, so
    			// every tick of overlap costs another 2 speed.
    			if(((Obstacle)objects[ind]).visibility && ((Obstacle)objects[ind]).posY > 0 && ResHandler.getInstance().mCharacter.isCollided(((Obstacle)objects[ind]).mObstacle, (byte)20))
    			{
    				if(!hasJump && !placeFront)
    				{
    						speedOffset-=2;
    		        		ResHandler.getInstance().mHitAnnim.setPosX(ResHandler.getInstance().mCharacter.getPosX());
    		        		ResHandler.getInstance().mHitAnnim.setPosY(ResHandler.getInstance().mCharacter.getPosY());
    		        		hit = true;
    				}
    				else
                        MainCanvas.log("Player Saved");

    			}
    		}
    		else if (objects[ind] instanceof PowerUps && !hasJump)
    		{
    			// Power-ups cannot be picked while jumping.
    			collisionWithPowerUps(ind);
    		}
    	}
	}
	
    private void collisionWithPowerUps(byte ind)  
    {
		if(ResHandler.getInstance().mCharacter != null && objects[ind] != null)
        {
        	if(((PowerUps)objects[ind]).isVisible() && ResHandler.getInstance().mCharacter.checkCollision(((PowerUps)objects[ind]).getX(),((PowerUps)objects[ind]).getY(),((PowerUps)objects[ind]).getWidth(), ((PowerUps)objects[ind]).getHeight(), (byte)10))
        	{		
	        	// The picked power-up replaces any active one, and powerUpCounter restarts for it
	        	// below.
	        	powerUp = ((PowerUps)objects[ind]).getPowerUpType();
	        	((PowerUps)objects[ind]).setVisibility(false);
	        	switch(powerUp)
	        	{
		        	case 0:	// jetpack
		        	{
		        		supermanFrameIndx = 0;
		        	}
		        	break;
		        	case 2:	// jump
		        	{
		        		// A jump power-up jumps at once: fireChar takes its jump branch because
		        		// isShoot and hasJump are false during a run.
		        		fireChar();
		        	}	
		        }
	        	powerUpCounter = 0;
        	}
        }
	}

	private void processCounter()
    {
		// Every 2nd tick coins animate and jetpack take-off frames advance up to 3, but never past
		// the frame count of animation 1.
		if(mCounter % 2 == 0  )
		{
			if(objects!=null)
			{
				byte len = (byte)objects.length;
				for(byte i=0;i<len;i++)
				{
					if(objects[i]!=null)
					if(objects[i] instanceof Coin)
						((Coin)objects[i]).animateCoin();
				}
			}
			if (powerUp == 0)
			{
				if (supermanFrameIndx < 3 && supermanFrameIndx < ResHandler.getInstance().mCharacter.getTotalNumFrame((byte)1))
				supermanFrameIndx++;
			}
		}
		if (mCounter % 5 == 0)
		{
			// Every 5th tick the jetpack frames go past 3, but only once powerUpCounter has
			// reached 10.
			if (powerUp == 0 && powerUpCounter >= 10 && supermanFrameIndx < ResHandler.getInstance().mCharacter.getTotalNumFrame((byte)1))
				supermanFrameIndx++;
		}
		
		
		if(mCounter % 10 == 0)
		{
			// Every 10th tick speed decays by 1 except on the jetpack. Speed 6 with no pickups
			// reaches 0 after 60 ticks.
			if(speedOffset>0 && powerUp != 0)
				speedOffset--;			
			
			if (dieCounter > 0)
			{
				dieCounter--;
				if (dieCounter <= 0)
				{
					MainCanvas.mMenuSelInd = 0;
					checkHighScore();
					// Game over follows the death countdown: menu selection reset, scores banked
					// and saved, state 21.
					MainCanvas.setState((byte)21);	
				}
			}
		}
		
		// Checked before the increment, so the counter runs 1..120 after its first pass and stays
		// inside the byte range.
		if (mCounter == 120)
			mCounter = 0;
		mCounter ++;
    }
    
    private void controlSpeedOffset()
    {
    	// Each full ten coins raise speed by 1 and raise the pickup bonus by 2, then the count
    	// starts over.
    	if(mCoinCounter!=0)
		{
			if((mCoinCounter % 10)==0)
			{  
				speedOffset++;
				speedIncr += 2;
				mCoinCounter = 0;
			}
		 }
		   // The countdown starts here; from then on updateGPProcess stops calling this path, so
		   // the sound plays once.
		   if(speedOffset<=0)
		   {
			   MainCanvas.playSound((byte)5);
			   dieCounter = 3;
		   }
    }
    
    
    public void resetGP()
    {
		dieCounter = 0;			
		isCharRunnig = false;
		hit = false;
		isShoot = false;
		mCoinCounter = 0;
		speedOffset = 0;
		mCoins = 0;
		savedCoins = 0;
		mDistance = 0;
		// Clearing the pool first makes resetGameObjects rebuild fresh coins.
		coins = null;
		resetGameObjects();
		movSpeed = 0;
		reduceOffset = 0;
		powerUp = -1;
		powerUpCounter = 0;
		dieCounter = 0;
		mKeyCode = -1;
		// Shows the launcher again so the next run starts with a launch.
		displayWeapon = true;
		
		if(ResHandler.getInstance().obstacle!=null)
		ResHandler.getInstance().obstacle.resetAnim();
		if(ResHandler.getInstance().mCharacter!=null)
		{	
			ResHandler.getInstance().mCharacter.setPosX(CHAR_X);
			// Places the character so its centre sits half its height above the launcher sprite.
			ResHandler.getInstance().mCharacter.setPosY(MainCanvas.getInstance().SCREEN_HEIGHT - ResHandler.getInstance().obstacle.getFrameIndxHeight((byte)0) - (ResHandler.getInstance().mCharacter.getFrameIndxHeight((byte)0)/2));
		}
	}

	
	/**
	 * Drops every reference and flag. The static random source is cleared too, so getRandomVal
	 * needs a new GamePlay to be built first.
	 */
	public void deAllRes()
	{
		if(coins!=null)
		{
			for(byte i=0;i<coins.length;i++) 
			{
				coins[i]=null;
			}	
			coins=null;
		}
		obstY = null;
		nextCoinPattern = null;
		mCoins = 0;
		mRandom = null;

		objects = null;
		mObst = null;
		mEnemies = null;
		mPowerUps = null;
		
		randomLeft = null;
		randomRight = null;
		
		allowMovement = null;
		
		isCharRunnig = false;
		isShoot = false;
		hasJump = false;
		gameThread = false;
		displayWeapon = false;
		
		placeFront = false;
		hit = false;
		
		mKeyCode = -1;
		powerUp = -1;
		speedOffset = 0;
		
		mCounter = 0;
		mCoinCounter = 0;
		
		mDistance = 0;
		nextCoinIndex = 0;
		
		panBGX = 0;
		reduceOffset = 0;
		powerUpCounter = 0;
		movSpeed = 0;
		dieCounter = 0;
		supermanFrameIndx = 0;
    	MainCanvas.log("De-allocate gameplay resources!");
	}

	/**
	 * Scrolls the side bushes and counts the distance run
	 */
	private void moveBG()
	{	
		// Power-ups override the speed: the jump and jetpack scroll at fixed rates, and the magnet
		// or double coins keep speedOffset.
		movSpeed = (byte) speedOffset;
		switch(powerUp)
		{
			case 2:	// jump
			{
				movSpeed = MainCanvas.getInstance().JUMP_SPEED;
			}
			break;

			case 0:	// jetpack
			{
				movSpeed = MainCanvas.getInstance().JET_SPEED;
			}
			break;
		}
		byte len = (byte)obstY.length;
		for(byte ind =0;ind<len;ind++)
		{
		    // A row that reaches the bottom moves 160 px above the previous row in the ring, with
		    // new random frames, so the three rows keep cycling.
		    if( obstY[ind] >= MainCanvas.getInstance().SCREEN_HEIGHT )
		    {
		    	randomLeft[ind] = (byte)getRandomVal(4);
		    	randomRight[ind] = (byte)getRandomVal(4);
		    	obstY[ind] = obstY[prevIndex(ind,len)] - 160;
		    }
		obstY[ind]+= movSpeed;
		// Only row 0 counts distance, so each tick adds movSpeed once. At 5 px per tick a metre
		// takes 40 ticks; a remainder over 200 is dropped, so 198+5 starts the next metre at 0.
		if (ind == 0)
			distanceCount += movSpeed;
		if (distanceCount >= 200)
		{
			distanceCount = 0;
			mDistance += 1;
		}
		}
	}

	/**
	 * Previous slot with wrap-around; index 0 maps to len-1.
	 */
	private byte prevIndex(byte ind,byte len)
	{
		byte x= 0;
		if(ind >0)
			x= (byte)(ind-1);
		else
			x= (byte)(len -1);
		return x;
	}

	private byte nextIndex(byte ind,byte len)
	{
		byte x = 0;
		if(ind < len-1)
			x =(byte)(ind+1);
		else
			x= 0;
		return x;
	}

	private void sortCoins()
	{
		if(objects==null)
			return;

		// Empty slots are given (-1, -SCREEN_HEIGHT) so they still have a position for the sort.
		int [][] xy = new int[ objects.length ] [2];

		byte len = (byte)objects.length;
		
		for(byte ind=0; ind<len; ind++)
		{
			if(objects[ind] != null)
			{
				if (objects[ind] instanceof Coin)
				{
					xy[ind][0] = ((Coin)objects[ind]).getXCoin();
					xy[ind][1] = ((Coin)objects[ind]).getYCoin();	
				}
				else if (objects[ind] instanceof Obstacle)
				{
					xy[ind][0] = ((Obstacle)objects[ind]).posX;
					xy[ind][1] = ((Obstacle)objects[ind]).posY;
				}
				else if (objects[ind] instanceof PowerUps)
				{
					xy[ind][0] = ((PowerUps)objects[ind]).getX();
					xy[ind][1] = ((PowerUps)objects[ind]).getY();
				}
			}
			else
			{
				xy[ind][0] = -1;
				xy[ind][1] = -MainCanvas.getInstance().SCREEN_HEIGHT;

			}
		}
		// objects is replaced by the array QuickSort returns, built from the slots and their
		// positions.
		objects = QuickSort.getInstance().quickSort(objects,xy,0,xy.length-1);
	}

	private void processKeys() 
	{
		
	    switch(mKeyCode)
		{
			case 2:
			case 53:	// fire
			{
				// Fire arms the launch only while stopped. During a run it jumps, except when the
				// jetpack or jump power-up is active.
				if(speedOffset <=0)
				    isShoot = true;
				if (powerUp != 0 && powerUp != 2)
					fireChar();
			
			}
			break;
			case 3:
			case 52:	// left
			{
				// Steering works only while moving and within the play area; DIR_SPEED px per tick
				// while held.
				if(ResHandler.getInstance().mCharacter.getPosX() > MainCanvas.ADDITIONAL_WIDTH && speedOffset >0)
					ResHandler.getInstance().mCharacter.move(-MainCanvas.getInstance().DIR_SPEED, 0);
			}
			break;
			
			case 4:
			case 54:	// right
			{
				if(ResHandler.getInstance().mCharacter.getPosX() < MainCanvas.ADDITIONAL_WIDTH + MainCanvas.getInstance().SCREEN_WIDTH && speedOffset >0)
					ResHandler.getInstance().mCharacter.move(MainCanvas.getInstance().DIR_SPEED, 0);
			}
			break;
		}
	    
	    // The camera follows sideways: with centre 120 and the character at 100, panBGX becomes
	    // 20, so the character is drawn at screen x 120. Beyond one bush width from centre, the
	    // last offset is kept.
	    if (Math.abs(MainCanvas.getInstance().SCREEN_CENTER_X - ResHandler.getInstance().mCharacter.getPosX()) < ResHandler.getInstance().mBG.getWidth())
	    	panBGX = MainCanvas.getInstance().SCREEN_CENTER_X - ResHandler.getInstance().mCharacter.getPosX() ;	
	}

	protected void keyPressed(int keyCode)
	{
		mKeyCode = keyCode;								
	}
	protected void keyReleased(int keyCode)
	{	
		// 500 matches no case in processKeys, so a release stops any held action.
		mKeyCode = 500;	
	}

}
