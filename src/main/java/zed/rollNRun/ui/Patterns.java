package zed.rollNRun.ui;

import java.util.Random;

/**
 * This class generates coins in different patterns
 */
public class Patterns {

	/**
	 * gives relative coin distance's in pixels
	 * */
	public static byte coinDist = 20;
	/**
	 * multiplies y coord of relative position "coinDist" to display coins at ideal position
	 * "coinDist" serves base position of coin whereas MULTIPLIER keeps the natural flow working
	 * */
	public static byte MULTIPLYER = 5;

	/**
	 * To perform randomising on arrangement of coins
	 */
	public static Random mRandom;

	/**
	 * 
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @param pattern define pattern to be generated
	 * @return array of x,y coord for each coin in respected pattern
	 */
	public static int[][] generatePattern(int x, int y, byte numCoins, byte pattern){
		int[][] coinPos ;
		switch(pattern){
		case 0: /* horizontal line*/
			coinPos = horLine(x, y, numCoins);
			break;
		case 1: /* vertical line*/
			coinPos = vertLine(x, y, numCoins);
			break;
		case 2: /* diamond shape*/
			coinPos = diamond(x, y, numCoins);
			break;
		case 3: /* vertical line left to right and right to left*/
			coinPos = vertLineLeftToRight(x, y, numCoins);
			break;
		case 4: /* vertical line right to left and left to right*/
			coinPos = vertLineRightToLeft(x, y, numCoins);
			break;
		case 5: /* arrow shape*/
			coinPos = arrowUp(x, y, numCoins);
			break;
		case 6: /* arrow shape*/
			coinPos = arrowLeftRight(x, y, numCoins);
			break;
		case 7: /* arrow shape*/
			coinPos = arrowRightLeft(x, y, numCoins);
			break;
		case 8: /* S shape*/
			coinPos = SShape(x, y, numCoins);
			break;
		case 9: /* Quarter Circle Arc*/
			coinPos = circleArc(x, y, 20, 15, numCoins);
			break;
		case 10: /* Quarter Circle Arc*/
			coinPos = circleArc(x, y, 20, 45, numCoins);
			break;
		case 11: /* Quarter Circle Arc*/
			coinPos = circleArc(x, y, 20, 220, numCoins);
			break;
		case 12: /* Quarter Circle Arc*/
			coinPos = circleArc(x, y, 20, 270, numCoins);
			break;
		case 13: /* Quarter Circle Arc*/
			coinPos = circleArc(x, y, 20, 330, numCoins);
			break;
		default: /* random position*/
			coinPos = randomPos(x, y, numCoins);
			break;
		}
		MainCanvas.log("pattern : "+ pattern);
		return coinPos;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in random positions
	 */
	static int[][] randomPos(int x, int y, byte numCoins){
		if(mRandom == null){
			mRandom = new Random();
		}
		int[][] xy = new int[numCoins][2];
		for(int i = 0; i < numCoins; i++){
			xy[i][0] = MainCanvas.getInstance().ADDITIONAL_WIDTH + 25 + Math.abs(mRandom.nextInt(MainCanvas.getInstance().SCREEN_WIDTH - 50));
			xy[i][1] = y;
			y += (coinDist * MULTIPLYER);
		}
		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in vertical lline
	 */
	static int[][] vertLine(int x, int y, byte numCoins){
		int[][] xy = new int[numCoins][2];
		for(int i = 0; i < numCoins; i++){
			xy[i][0] = x;
			xy[i][1] = y;
			y += (coinDist * MULTIPLYER);
		}
		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in horizontal line
	 */
	static int[][] horLine(int x, int y, byte numCoins){

		x -= ((numCoins/2) * coinDist) - coinDist;
		int[][] xy = new int[numCoins][2];
		for(int i = 0; i < numCoins/2; i++){
			xy[i][0] = x;
			x += coinDist * 2;
			xy[i][1] = y;
		}
		y += (coinDist * MULTIPLYER);
		x = xy[0][0];
		for(int i = numCoins/2; i < numCoins; i++){
			xy[i][0] = x;
			x += coinDist * 2;
			xy[i][1] = y;
		}

		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in line from left to right
	 */
	static int[][] vertLineLeftToRight(int x, int y, byte numCoins){
		x += ((numCoins/2) * (coinDist/2)) - coinDist/2;
		int[][] xy = new int[numCoins][2];
		for(int i = 0; i < numCoins/2; i++){
			xy[i][0] = x;
			x += -coinDist;
			xy[i][1] = y;
			y += (coinDist * MULTIPLYER);
		}
		x = xy[0][0];
		for(int i = numCoins/2; i < numCoins; i++){
			xy[i][0] = x;
			x += -coinDist;
			xy[i][1] = y;
			y += (coinDist * MULTIPLYER);
		}

		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in line from Right to Left
	 */
	static int[][] vertLineRightToLeft(int x, int y, byte numCoins){
		x -= ((numCoins/2) * (coinDist/2)) - coinDist/2;
		int[][] xy = new int[numCoins][2];
		for(int i = 0; i < numCoins/2; i++){
			xy[i][0] = x;
			x += coinDist;
			xy[i][1] = y;
			y += (coinDist * MULTIPLYER);
		}
		x = xy[0][0];
		for(int i = numCoins/2; i < numCoins; i++){
			xy[i][0] = x;
			x += coinDist;
			xy[i][1] = y;
			y += (coinDist * MULTIPLYER);
		}

		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in diamond shape
	 */
	static int[][] diamond(int x, int y, byte numCoins){

		int[][] xy = new int[numCoins][2];
		int divX = 0;
		int divY = (((numCoins/2 + 1)/2) + 1) * (coinDist * MULTIPLYER);

		for(int i = 0; i < numCoins; i++){
			xy[i][0] = x + divX;
			xy[i][1] = y + divY;
			if(!((i == 0) || (i == numCoins - 1))){
				i += 1;
				xy[i][0] = x - divX;
				xy[i][1] = y + divY;
			}

			if(i < numCoins/2){
				divX += coinDist;
			}else{
				divX -= coinDist;
			}

			divY += (coinDist * MULTIPLYER);

		}
		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in upward arrow shape
	 */
	static int[][] arrowUp(int x, int y, byte numCoins){
		int[][] xy = new int[numCoins][2];
		int divX = 0;
		int divY = (((numCoins/2 + 1)/2) + 1) * (coinDist * MULTIPLYER);
		int i = 0;
		while(i < numCoins/2 + 1){ /* draw Arrow first half*/
			xy[i][0] = x + divX;
			xy[i][1] = divY + y;
			if(!(i == 0)){
				i += 1;
				xy[i][0] = x - divX;
				xy[i][1] = divY + y;
			}
			divX += coinDist;
			divY += (coinDist * MULTIPLYER);
			i += 1;
		}
		y += (coinDist * MULTIPLYER);
		while(i < numCoins){ /* draw Arrow second half*/
			xy[i][0] = x;
			xy[i][1] = divY + y;
			divY += (coinDist * MULTIPLYER);
			i += 1;
		}
		return xy;
	}
	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in right to left arrow shape
	 */
	static int[][] arrowLeftRight(int x, int y, byte numCoins){

		int[][] xy = new int[numCoins][2];
		int j = -2;
		for(int i = 0; i < numCoins - 4; i++){

			if(i < ((numCoins-4)/3 + 1)){
				xy[i][0] = x + (numCoins-4)/3/2 - coinDist;
			}else if(i < (numCoins-4)/3 * 2){
				xy[i][0] = x + ((numCoins-4)/3/2 + j) * coinDist;
				j += 1;
			}else{
				xy[i][0] = x + (-(numCoins-4)/3)/2 + coinDist;
			}
			xy[i][1] = y + i * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);
		}
		xy[numCoins - 4][0] = x + (numCoins-4)/3/2;
		xy[numCoins - 4][1] = y + 1 * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);
		xy[numCoins - 3][0] = x + (numCoins-4)/3/2 - coinDist * 2;
		xy[numCoins - 3][1] = y + 1 * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);

		xy[numCoins - 2][0] = x + (-(numCoins-4)/3)/2;
		xy[numCoins - 2][1] = y + (numCoins - 6)  * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);
		xy[numCoins - 1][0] = x + (-(numCoins-4)/3)/2 + coinDist * 2;
		xy[numCoins - 1][1] = y + (numCoins - 6) * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);

		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in left to Right arrow shape
	 */
	static int[][] arrowRightLeft(int x, int y, byte numCoins){

		int[][] xy = new int[numCoins][2];
		int j = -2;
		for(int i = 0; i < numCoins - 4; i++){

			if(i < ((numCoins-4)/3 + 1)){
				xy[i][0] = x + (-(numCoins-4)/3)/2 + coinDist;
			}
			else if(i < (numCoins-4)/3 * 2){
				xy[i][0] = x + -((numCoins-4)/3/2 + j) * coinDist;
				j += 1;
			}
			else{
				xy[i][0] = x + (numCoins-4)/3/2 - coinDist;

			}
			xy[i][1] = y + i * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);
		}
		xy[numCoins - 4][0] = x + (-(numCoins-4)/3)/2 + coinDist * 2;
		xy[numCoins - 4][1] = y + 1 * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);
		xy[numCoins - 3][0] = x + (-(numCoins-4)/3)/2;
		xy[numCoins - 3][1] = y + 1 * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);

		xy[numCoins - 2][0] = x + (numCoins-4)/3/2 - coinDist * 2;
		xy[numCoins - 2][1] = y + (numCoins - 6)  * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);
		xy[numCoins - 1][0] = x + (numCoins-4)/3/2;
		xy[numCoins - 1][1] = y + (numCoins - 6) * (coinDist * MULTIPLYER) + (numCoins-4)/2 * (coinDist * MULTIPLYER);

		return xy;
	}

	/**
	 * @param x  x-coord of refrence starting position for patterns
	 * @param y  y-coord of refrence starting position for patterns
	 * @param numCoins number of coins to be arranged for particular pattern
	 * @return coords of perticulare coin in S shape
	 */
	static int[][] SShape(int x, int y, byte numCoins){
		y -= (numCoins * coinDist);
		int[][] xy = new int[numCoins][2];
		int divX = 0;
		int divY = (numCoins / 2 + 1) * (coinDist * MULTIPLYER);

		for(int i = 0, limit = numCoins/3; i < limit; ){ /* for draw S shape first half*/
			xy[i][0] = x + (-divX);
			xy[i][1] = y + divY;
			divX += coinDist;
			i++;
			if(!(i >= numCoins / 3)){
				xy[i][0] = x + (divX);
				xy[i][1] = y + divY;
			}
			i++;
			divY += (coinDist * MULTIPLYER);
		}
		divX -= coinDist;
		for(int i = numCoins/3; i < numCoins/3 * 2; i++){ /* for draw S shape second half*/
			xy[i][0] = x + (-divX);
			xy[i][1] = y + divY;
			divY += (coinDist * MULTIPLYER);
			divX -= coinDist;
		}
		divX += coinDist;
		for(int i = numCoins/3 * 2; i < numCoins; i++){ /* for draw S shape second half*/
			xy[i][0] = x + (-divX);
			xy[i][1] = y + divY;
			divX += coinDist;
			i++;
			if(!(i >= numCoins)){
				xy[i][0] = x + (divX);
				xy[i][1] = y + divY;
			}else{ /* to adjust Shape for odd number of coins*/
				xy[i-2][0] = x + (-divX);
				xy[i-2][1] = y + divY;
			}
			divY += (coinDist * MULTIPLYER);
		}
		return xy;
	}

	/**
	 * @param PosX  x-coord of refrence starting position for patterns
	 * @param posY  y-coord of refrence starting position for patterns
	 * @param radius radius of circular arc shape
	 * @param startAngle angle at which the arc will start The value increments as the arc rotates and takes the shape 
	 * @param numCoins number of coins to be arranged in circular arc shape
	 * @return coords of perticulare coin in circular arc shape
	 */
	static int[][] circleArc(int PosX, int posY, int radius, int startAngle, byte numCoins){

		if(startAngle > 90 && startAngle < 270){
			PosX +=  ((numCoins/2) * (coinDist/2)) - coinDist/2;
		}else{
			PosX -=  ((numCoins/2) * (coinDist/2)) - coinDist/2;
		}

		int[][] xy = new int[numCoins][2];

		for(int i = 0; i < numCoins; i++){

			xy[i][0] = PosX;
			PosX += radius * Math.cos((startAngle * Math.PI)/180); /* x = rcos(angle)*/

			xy[i][1] = posY;
			posY += (radius + (coinDist * MULTIPLYER)) * Math.sin((startAngle * Math.PI)/180);	/* y = rsin(angle)*/

			startAngle += 10;
		}

		return xy;
	}

}
