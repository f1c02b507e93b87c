/*
 * Plays one ZedAnimation against a running clock by remembering when playback started and passing
 * the elapsed time to it. The start time is set lazily on the first draw after construction or
 * reset, so playback begins at elapsed 0 whatever the clock reads. Each draw stores the frame
 * position and the value returned by the animation's draw call. A -1 from that call means
 * finished, and for repeatable animations it triggers a reset, so the next draw starts over. The
 * size and box getters use the same elapsed time without starting the clock.
 */
package zed.rollNRun.helper.util;

import javax.microedition.lcdui.Graphics;

public class PWAnimPlayer {
    /**
     * Marker value for startTime meaning the clock starts at the next draw; it is compared against
     * the long startTime.
     */
    public static int NOT_START = -1;

    public long startTime;
    public ZedAnimation anim;

    public int frameIndex;
    public int currentIndex;

    public PWAnimPlayer(ZedAnimation anim){
        this.anim = anim;
        startTime = NOT_START;
    }
    public PWAnimPlayer(ZedAnimation anim,long time){
        this.anim = anim;
        startTime = time;
    }

    /**
     * Shares the animation object but keeps its own timing, starting fresh.
     */
    public PWAnimPlayer(PWAnimPlayer animPlayer){
        this.anim = animPlayer.anim;
        startTime = NOT_START;
    }

    public int drawAnimation(Graphics g, int animCode, long time, int xp, int yp, boolean repeatable) {
        // Code -1 means no animation: nothing is drawn, no state changes and -1 is returned.
        if (animCode != -1) {
            return drawAnimation(g, animCode, time, xp, yp, 0, repeatable);
        }
        return -1;
    }

    public int drawAnimation(Graphics g,int animCode, long time, int xp, int yp, int trans, boolean repeatable){
        // A first call at time 5000 sets startTime to 5000, so elapsed is 0; a later call at 5250
        // passes 250.
        if (startTime==NOT_START)  startTime = time;
        currentIndex = anim.GetGolFramePos(animCode, time-startTime,repeatable);
        frameIndex = anim.drawAnimation(g, animCode, time-startTime, xp, yp, trans,repeatable);
        // After the reset, the next draw takes its own time as the new start.
        if (frameIndex == -1 && repeatable) resetAnim();
        return frameIndex;
    }

    public void resetAnim(){
        startTime = NOT_START;
        currentIndex = 0;
        frameIndex = 0;
    }

    public boolean isFinish(){
        if(frameIndex == -1) return true;
        else return false;
    }

    // time played so far: 0 while the animation has not been drawn since its start or reset
    private long elapsed(long time){
        return startTime==NOT_START ? 0 : time-startTime;
    }

    public int GetWid(int ani_id, long time, boolean loop){
        return anim.getFrameWidth(anim.GetGolFramePos(ani_id,elapsed(time),loop));
    }

    public int GetHei(int ani_id, long time, boolean loop){
        return anim.getFrameHeight(anim.GetGolFramePos(ani_id,elapsed(time),loop));
    }

    public short[] GetColBox(long game_time, int ani_id, boolean loop){
        // The box arrays are indexed by the frame position for the elapsed time; before the first
        // draw this is the position at elapsed 0.
        return anim.colBoxes[anim.GetGolFramePos(ani_id,elapsed(game_time),loop)];
    }

    public short[] GetAttBox(long game_time, int ani_id, boolean loop){
        return anim.attBoxes[anim.GetGolFramePos(ani_id,elapsed(game_time),loop)];
    }

    public int GetAnimLength(int ani_id){
        // The stored length is scaled by 10; a null animation gives 0.
        if (anim != null)
            return anim.animationsTimeLengths[ani_id]*10;
        else
            return 0;
    }
}
