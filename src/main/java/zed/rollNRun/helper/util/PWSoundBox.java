/*
 * Plays one sound resource at a time through a single shared MMAPI Player. play() starts a worker
 * thread that locks this object. The worker unloads the player if it holds a different sound,
 * loads the requested one through loadSound() if none is held, and then starts it. pause() and
 * resume() move the same player between STARTED and PREFETCHED. stop(), stopAll() and
 * unloadSound() close the player and drop it, so the next play() loads the sound again.
 */
package zed.rollNRun.helper.util;

import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import zed.rollNRun.helper.ZEDConstants;

public class PWSoundBox implements PlayerListener {
		public static PWSoundBox mObjSoundBox;
		Player player;
		/**
		 * Index of the sound the player holds, -1 until a load succeeds; play() compares it with
		 * the requested index to decide whether to unload.
		 */
		byte loadedIndex = -1;
		/**
		 * Set by play() to the requested index and reset to -1 by pause().
		 */
		public static byte              soundIndex = -1;

		public static PWSoundBox getInstance() {
				if (mObjSoundBox == null)
						mObjSoundBox = new PWSoundBox();
				return mObjSoundBox;
		}

		public void loadSound(byte _index){
			InputStream instm = null;
			try {
					// A missing resource yields a null stream, and the whole load is then skipped
					// without a message.
					instm = "".getClass().getResourceAsStream("/"+ZEDConstants.Sound.SOUND_URL[_index]);
					if(instm != null){
						// format codes: 0 midi, 1 wav, 2 amr, 3 mp3
						if(ZEDConstants.Sound.SOUND_EXT[_index] == 0){
							player = Manager.createPlayer(instm, "audio/midi");
						}
						if(ZEDConstants.Sound.SOUND_EXT[_index] == 1){
							player = Manager.createPlayer(instm, "audio/x-wav");
						}
						if(ZEDConstants.Sound.SOUND_EXT[_index] == 2){
							player = Manager.createPlayer(instm, "audio/amr");
						}
						if(ZEDConstants.Sound.SOUND_EXT[_index] == 3){
							player = Manager.createPlayer(instm, "audio/mpeg");
						}
						
						VolumeControl    vc = (VolumeControl) ((Controllable) this
								.player).getControl("VolumeControl");
						
						if (vc != null) {
								// 100 is the top of the VolumeControl 0–100 scale.
								vc.setLevel(100);
						}
						player.addPlayerListener(this);
						if(player != null) {
								// Realizing and prefetching now means start() has less to do
								// later; media time is rewound to the beginning.
								player.realize();
								player.prefetch();
								player.setMediaTime(0);
						}
						Thread.sleep(5);
						Thread.yield();
						System.out.println("loaded : "+ZEDConstants.Sound.SOUND_URL[_index]);
						// Reached only if every step above succeeded; after an exception
						// loadedIndex keeps its previous value.
						loadedIndex = _index;
						instm.close();
						instm = null;
					}
			} catch (Exception e) {
				System.out.println("Exception caught in loadSound while loading "+ZEDConstants.Sound.SOUND_URL[_index]+" sound : "+e);
				try {
					if(instm != null) instm.close();
				} catch (Exception ex) {
				}
			}
		}

		public void playerUpdate(Player o, String event, Object eventData) {
		}

		public void play(final byte _index) {
					soundIndex = _index;
		    new Thread(new Runnable() {
		        public void run() {
				// Same monitor as unloadSound(), so concurrent play() calls and unloads run one
				// after another.
				synchronized (PWSoundBox.this) {
				try {
					
					// Example: if sound 0 is loaded, play(3) unloads it and loads 3, while a
					// second play(3) reuses the loaded player.
					if(player != null && loadedIndex != _index){
					unloadSound();
					}
					if(player == null){
					loadSound(_index);
					}
					if(player != null){
						// A sound that is already running is left as it is and is not restarted.
						if (player.getState() == Player.STARTED) {
							return;
					}
						// sounds 0 and 7 loop endlessly
						if(_index == 0 || _index == 7){
							player.setLoopCount(-1);
						}
							player.start();
					}else{
						System.out.println("Problem while loading sound!!");
					}

				} catch (Exception e) {
					System.out.println("Exception while playing sound in play() : "+e);
				}
				}
		    }
		}).start();
		}
		
		public boolean checkPlayerStatus(){
			boolean status = false;
			if(player != null){
				if(player.getState() == Player.STARTED){
					status = true;
				}
			}
			return status;
		}

		public void resume(byte _index) {

				if(player == null){
						return;
				}
				
				try {
						// A stopped player returns to PREFETCHED, so only a paused or
						// never-started player is started here.
						if (player.getState() == Player.PREFETCHED) {
							player.start();
						}
				} catch (Exception e) {
					System.out.println("Exception caught in resume() : "+e);
				}	

		}

		public void pause(byte _index) {
				soundIndex = -1;
				if(player == null){
					return;
			}
				try {
						if (player.getState() == Player.STARTED) {
							player.stop();
						}
				} catch (Exception e) {
					System.out.println("Exception caught in pause() : "+e);
				}
		}

		public void stop(byte _index) {
			unloadSound();
		}

		public void stopAll() {
			unloadSound();
		}

		public synchronized void unloadSound() {
			if(player == null){
				return;
			}
			try {
				switch (player.getState()) {
					// STARTED falls through to REALIZED, so a playing sound is stopped and then
					// deallocated; other states go straight to close().
					case Player.STARTED:
						player.stop();
					case Player.REALIZED:
						player.deallocate();
						break;
					default:
						break;
				}

				player.close();
				// Clearing the reference makes play() load a fresh player next time.
				player = null;
			} catch (Exception e) {
				System.out.println("Exception caught in unloadSound() "+e);
			}
		}

		public String soundStatus = "";

}
