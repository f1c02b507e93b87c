/*
 * Loads and holds the images and ZedAnimAJO animations that each screen draws, through one shared
 * instance. initRes() switches on MainCanvas.mSelectedInd and loads only the assets that are still
 * null, so calling it again for the same screen does nothing new. deallocateRes() nulls almost
 * every reference, so the next initRes() loads them again. The options and pause menus do not load
 * their own sound-toggle entry; slot 2 of each holds a sound or soundSel image, so those arrays
 * must be loaded first.
 */
package zed.rollNRun.helper.util;

import javax.microedition.lcdui.Image;

import zed.rollNRun.ui.MainCanvas;
import zed.rollNRun.ui.ZedAnimAJO;

public class ResHandler {
		/**
		 * Created lazily by getInstance() and then shared by all callers.
		 */
		private static ResHandler resHandler = null;

		public Image			zedLogo;
		public Image			splash;
		public Image			title;
		public Image 			lock;
		public Image 			coin;

		public Image[]			lang;
		public Image[]			langSel;
		public Image[]			sound;
		public Image[]			soundSel;
		public Image[]			mainmenu;
		public Image[]			mainmenuSel;
		public Image[]			options;
		public Image[]			restart;
		public Image[]			shop;
		public Image[]			shopSel;
		public Image[]			optionsSel;
		public Image[]			softKeys;
		public Image[]			pause;
		public Image[]			pauseSel;
		public Image[]			worlds;
		public Image[]			arrow;
		public Image[]			arrowSel;
		public Image[]			hud;

		public ZedAnimAJO 		mCharacter;
		public ZedAnimAJO     mCoin;
		public ZedAnimAJO     mBG;
		public ZedAnimAJO 		obstacle;
		public ZedAnimAJO     enemy[];
		public ZedAnimAJO           	powerUps;
		public ZedAnimAJO     mHitAnnim;
		public ZedAnimAJO     	jetpack;
		public ZedAnimAJO 		characters;
		/**
		 * True once the gameplay branch of initRes() has run through; read through
		 * checkGameplyInit().
		 */
		private boolean	 gameplayInit = false;
		
		public static ResHandler getInstance () {
				if (resHandler == null) {
						resHandler = new ResHandler();
				}
				return resHandler;
		}

		
		public boolean checkGameplyInit () {
				return gameplayInit;
		}

		/**
		 * Appends ".png" and turns any load exception into a printed message and a null return,
		 * which the retry loops below test for.
		 */
		private Image initImage(String src) {
				Image img = null;
				try {
						img = Image.createImage(src + ".png");
				} catch (Exception e) {
					System.out.println("Unable to load the image : "+e);
				}
				if (img == null){
					System.out.println("Image Null");
				}
				return img;
		}


		// loads the assets needed by the current screen; each load is retried up to 10 times
		public synchronized void initRes() {
				byte count;
				// The screen index picks which asset group to load.
				switch (MainCanvas.mSelectedInd) {
						case 0:
							if (zedLogo == null) {
										zedLogo = initImage("/logo/zed"); 
								}
							if (softKeys == null) {
								softKeys = new Image[4];
								for (byte i = 0; i<softKeys.length; i++) {
									softKeys[i] = initImage("/image/soft"+(i+1));
								}
							}
							break;
						case 1:
							if (splash == null) {
									splash = initImage ("/image/splash");
							}
							if(title == null){
									title = initImage("/image/title");
							}
							break;
						case 2:
			// Both arrays are built together, so the pair is loaded only when neither exists yet.
			if(mainmenu == null && mainmenuSel == null){
			mainmenu = new Image[5];
			mainmenuSel = new Image[5];

								count = 0;
								for (byte ind = 0; ind < mainmenu.length; ind++) {
										while (count < 10 && mainmenu[ind] == null) {
												mainmenu[ind] = initImage("/image/menu" + (ind + 1));
												count++;
										}
										// Resetting count per element gives each image up to 10
										// attempts of its own, not 10 in total.
										count = 0;                                             
								}
	
								count = 0;
								for (byte ind = 0; ind < mainmenuSel.length; ind++) {
										while (count < 10 && mainmenuSel[ind] == null) {
										// The selected variant doubles the digit: for ind = 2 the
										// normal image is "/image/menu3" and the selected one is
										// "/image/menu33".
										mainmenuSel[ind] = initImage("/image/menu"+(ind+1)+(ind+1));
												count++;
										}
										count = 0;
								}
					  }
						break;
				case 3:
						if (mCharacter == null ) {
				// Any missing gameplay asset marks gameplay as not ready until the end of this
				// case.
				gameplayInit = false;  
				count = 0;
								while (count < 10 && mCharacter == null) {
									// The character sheet follows MainCanvas.selChar, so a
									// different character needs mCharacter cleared before it is
									// reloaded.
									String s = "ajos/gameplay/character/char" + MainCanvas.selChar + ".ajo";
					mCharacter = new ZedAnimAJO( s, MainCanvas.getInstance().SCREEN_CENTER_X, MainCanvas.getInstance().SCREEN_HEIGHT-20, true);
												count++;
										}
								
						}
						if (obstacle == null) {
				gameplayInit = false;  
				count = 0;
								while (count < 10 && obstacle == null) {
									obstacle = new ZedAnimAJO("ajos/gameplay/obstacle.ajo", 0, 0, true);
										count++;
								}
								
						}
						if (enemy == null) {
				gameplayInit = false;  
								// Six monster sheets, monster_1 to monster_6.
								enemy = new ZedAnimAJO[6];
								count = 0;
								for (byte ind = 0; ind < enemy.length; ind++) {
										while (count < 10 && enemy[ind] == null) {
												enemy[ind] = new ZedAnimAJO( "ajos/gameplay/enemies/monster_" + (ind+1) + ".ajo", 0, 0, true);
												count++;
										}
										count = 0;                                             
								}
						}
						if (powerUps == null) {
				gameplayInit = false;  
								count = 0;
								while (count < 10 && powerUps == null) {
									powerUps = new ZedAnimAJO( "ajos/gameplay/powerUps.ajo", 0, 0, true, (byte)0);
										count++;
								}
								
						}
						if (mBG == null) {
				gameplayInit = false;  
								count = 0;
								while (count < 10 && mBG == null) {
									// The background follows MainCanvas.selWorld.
									String s = "ajos/gameplay/bg/tree_" + MainCanvas.selWorld + ".ajo";
					mBG = new ZedAnimAJO( s, MainCanvas.getInstance().SCREEN_CENTER_X, MainCanvas.getInstance().SCREEN_HEIGHT-50, true);
												count++;
										}
								
						}
				// HUD images are loaded once each, without retries, so a failed one stays null.
				if(hud == null){
					hud = new Image[4];
								for (byte i = 0; i<hud.length; i++) {
									hud[i] = initImage("/image/gameplay/hud_"+(i));
								}
				}
						if (mCoin == null) {
								count = 0;
								while (count < 10 && mCoin == null) {
									mCoin = new ZedAnimAJO( "ajos/gameplay/coins.ajo", 0, 0, true);
										count++;
								}
								
						}
						if (mHitAnnim == null) {
								count = 0;
								while (count < 10 && mHitAnnim == null) {
									mHitAnnim = new ZedAnimAJO( "ajos/gameplay/hit_vfx.ajo" , 0, 0, true);
										count++;
								}
						}
						if (jetpack == null) {
								count = 0;
								while (count < 10 && jetpack == null) {
									jetpack = new ZedAnimAJO( "ajos/gameplay/jetpack.ajo", 0, 0, true);
										count++;
								}
								
						}
				// Set after every load step in this case has run, whatever each step returned.
				gameplayInit = true;
						break;
				case 4:
				if (shop == null && shopSel == null) {
					shop = new Image[2];
					shopSel = new Image[2];
					count = 0;
					for (byte ind = 0; ind < shop.length; ind++) {
						while (count < 10 && shop[ind] == null) {
							shop[ind] = initImage("/image/shop" + (ind + 1));
							count++;
						}
						count = 0;
					}
					
					count = 0;
					for (byte ind = 0; ind < shopSel.length; ind++) {
						while (count < 10 && shopSel[ind] == null) {
							// For ind = 0 this loads "/image/shop11" as the selected form of
							// "/image/shop1".
							shopSel[ind] = initImage("/image/shop"+(ind+1)+(ind+1));
							count++;
						}
						count = 0;
					}
				}
						break;
						
				case 5:
				// The sound images come first because options slot 2 points at them.
				if (sound == null && soundSel == null) {
					sound = new Image[2];
					soundSel = new Image[2];
					count = 0;
					for (byte ind = 0; ind < sound.length; ind++) {
						while (count < 10 && sound[ind] == null) {
							sound[ind] = initImage("/image/Sound_" + (ind + 1));
							count++;
						}
						count = 0;
					}
					
					count = 0;
					for (byte ind = 0; ind < soundSel.length; ind++) {
						while (count < 10 && soundSel[ind] == null) {
							soundSel[ind] = initImage("/image/Sound_"+(ind+1)+(ind+1));
							count++;
						}
						count = 0;
					}
				}
				
				// Runs before the build block below, so on a first visit options is still null and
				// this is skipped. Later it swaps slot 2 to match the current setting: with sound
				// enabled, an entry still showing sound[1] becomes sound[0], together with its
				// selected image.
				if(options != null && optionsSel != null){
					if(MainCanvas.soundEnabled){
						if(options[2] != null && options[2] == sound[1]){
							options[2] = sound[0];
							optionsSel[2] = soundSel[0];
						}
					}else{
						if(options[2] != null && options[2] == sound[0]){
							options[2] = sound[1];
							optionsSel[2] = soundSel[1];
						}
					}
				}

				
				// Built only once; later visits rely on the swap block above to keep slot 2 in
				// step with soundEnabled.
				if(options == null && optionsSel == null){
					options = new Image[4];
					optionsSel = new Image[4];
					count = 0;
					for (byte ind = 0; ind < options.length; ind++) {
						if(ind == 2){
							// Slot 2 shares the sound images (index 0 when sound is on, 1 when
							// off) instead of a "/image/setting3" file.
							options[ind] = sound[MainCanvas.soundEnabled ? 0 : 1];
						}else{
							while (count < 10 && options[ind] == null) {
								options[ind] = initImage("/image/setting" + (ind + 1));                                                      
								count++;
							}
						}
						count = 0;                                             
					}
	
					count = 0;
					for (byte ind = 0; ind < optionsSel.length; ind++) {
						if(ind == 2){
							optionsSel[ind] = soundSel[MainCanvas.soundEnabled ? 0 : 1];
						}else{
							while (count < 10 && optionsSel[ind] == null) {
							optionsSel[ind] = initImage("/image/setting"+(ind+1)+(ind+1));
							count++;
							}
						}
						count = 0;
					}
				}

						break;
				case 6:
		// This screen needs only the sound toggle images.
		if (sound == null && soundSel == null) {
			sound = new Image[2];
			soundSel = new Image[2];
			count = 0;
			for (byte ind = 0; ind < sound.length; ind++) {
				while (count < 10 && sound[ind] == null) {
					sound[ind] = initImage("/image/Sound_" + (ind + 1));
					count++;
				}
				count = 0;
			}

			count = 0;
			for (byte ind = 0; ind < soundSel.length; ind++) {
				while (count < 10 && soundSel[ind] == null) {
					soundSel[ind] = initImage("/image/Sound_"
							+ (ind + 1) + (ind + 1));
					count++;
				}
				count = 0;
			}
		}

						break;
						
				case 9:
						if (lang == null && langSel == null) {
								// Five language entries, each with a selected variant named by
								// doubling the digit.
								lang = new Image[5];
								langSel = new Image[5];
								count = 0;
								for (byte ind = 0; ind < lang.length; ind++) {
										while (count < 10 && lang[ind] == null) {
												lang[ind] = initImage("/image/lang" + (ind + 1));
												count++;
										}
										count = 0;                                             
								}
								
								count = 0;
								for (byte ind = 0; ind < langSel.length; ind++) {
										while (count < 10 && langSel[ind] == null) {
										langSel[ind] = initImage("/image/lang"+(ind+1)+(ind+1));
												count++;
										}
										count++;
										count = 0;
								}
								
								
						}
						break;
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
							// Cases 10 to 14 share one arrow pair from "/image/arrow_".
							if (arrow == null) {
									arrow = new Image[2];
									arrowSel = new Image[2];
									count = 0;
									for (byte ind = 0; ind < arrow.length; ind++) {
											// The loop tests only arrow[ind]; arrowSel[ind] is
											// loaded again on each pass but is not checked.
											while (count < 10 && arrow[ind] == null) {
													arrow[ind] = initImage("/image/arrow_" + (ind + 1));
													arrowSel[ind] = initImage("/image/arrow_"+(ind+1)+(ind+1));
													count++;
											}
											count = 0;                                             
									}
						}
							break;
				case 16:
		if (sound == null && soundSel == null) {
			sound = new Image[2];
			soundSel = new Image[2];
			count = 0;
			for (byte ind = 0; ind < sound.length; ind++) {
				while (count < 10 && sound[ind] == null) {
					sound[ind] = initImage("/image/Sound_" + (ind + 1));
					count++;
				}
				count = 0;
			}

			count = 0;
			for (byte ind = 0; ind < soundSel.length; ind++) {
				while (count < 10 && soundSel[ind] == null) {
					soundSel[ind] = initImage("/image/Sound_"
							+ (ind + 1) + (ind + 1));
					count++;
				}
				count = 0;
			}
		}

		// Same slot-2 swap as the options menu, applied to the pause menu.
		if (pause != null && pauseSel != null) {
			if (MainCanvas.soundEnabled) {
				if (pause[2] != null && pause[2] == sound[1]) {
					pause[2] = sound[0];
					pauseSel[2] = soundSel[0];
				}
			} else {
				if (pause[2] != null && pause[2] == sound[0]) {
					pause[2] = sound[1];
					pauseSel[2] = soundSel[1];
				}
			}
		}
		// Pause entries in order: main menu, restart, sound toggle, back to main menu. Slot 1
		// reuses the Restart images that case 21 also loads.
		if (pause == null && pauseSel == null) {
			pause = new Image[4];
			pauseSel = new Image[4];
						
			if(pause[0] == null){
				pause[0] = initImage("/image/menu1");
			}
			if(pauseSel[0] == null){
				pauseSel[0] = initImage("/image/menu11");
			}
			
			
			if(pause[1] == null){
				pause[1] = initImage("/image/Restart_0");
			}
			if(pauseSel[1] == null){
				pauseSel[1] = initImage("/image/Restart_1");
			}
			
			if (pause[2] == null) {
				// A shared reference into sound, not a separate load.
				pause[2] = sound[MainCanvas.soundEnabled ? 0 : 1];
			}
			if (pauseSel[2] == null) {
				pauseSel[2] = soundSel[MainCanvas.soundEnabled ? 0 : 1];
			}
			
			
			if(pause[3] == null){
				pause[3] = initImage("/image/MainMenu_0");
			}
			if(pauseSel[3] == null){
				pauseSel[3] = initImage("/image/MainMenu_1");
			}
						
		}
						break;
						
				case 21:
						// Loads Restart_0 and Restart_1, each with up to 10 attempts.
						if(restart == null){
								restart = new Image[2];
						}
						
							if (restart != null) {
									for (byte i = 0; i<restart.length; i++) {
										count = 0;
										while (count < 10 && restart[i] == null) {
											restart[i] = initImage("/image/Restart_"+i);
											count++;
										}
									}
							}
			
							break;
				case 22:
							if(characters == null){
								count = 0;
								while (count < 10 && characters == null) {
									characters = new ZedAnimAJO( "ajos/gameplay/char_sel.ajo", 0, 0, true);
										count++;
								}
							}
							
							// These arrows come from "/image/shop/", but the arrays are filled
							// only when null, so whichever arrow set was loaded first stays until
							// deallocateRes().
							if (arrow == null) {
									arrow = new Image[2];
									arrowSel = new Image[2];
									count = 0;
									for (byte ind = 0; ind < arrow.length; ind++) {
											while (count < 10 && arrow[ind] == null) {
													arrow[ind] = initImage("/image/shop/arrow_" + (ind + 1));
													arrowSel[ind] = initImage("/image/shop/arrow_"+(ind+1)+(ind+1));
													count++;
											}
											count = 0;                                             
									}
						}
							if(lock == null){
								lock = initImage("/image/shop/lock");
							}
							
							if(coin == null){
								coin = initImage("/image/shop/coin");
							}
							
							if(hud == null){
								hud = new Image[4];
								for (byte i = 0; i<hud.length; i++) {
									hud[i] = initImage("/image/gameplay/hud_"+(i));
								}
							}
							// Clears the canvas loading flag once the character-selection assets
							// have been requested.
							MainCanvas.loadingFlag = false;
							break;
				case 23:
							// Four world backgrounds, bg1 to bg4.
							if(worlds == null){
									worlds = new Image[4];
									count = 0;
									for (byte ind = 0; ind < worlds.length; ind++) {
											while (count < 10 && worlds[ind] == null) {
													worlds[ind] = initImage("/image/shop/bg" + (ind + 1));
													count++;
											}
											count = 0;                                             
									}
						}
							if (arrow == null) {
									arrow = new Image[2];
									arrowSel = new Image[2];
									count = 0;
									for (byte ind = 0; ind < arrow.length; ind++) {
											while (count < 10 && arrow[ind] == null) {
													arrow[ind] = initImage("/image/shop/arrow_" + (ind + 1));
													arrowSel[ind] = initImage("/image/shop/arrow_"+(ind+1)+(ind+1));
													count++;
											}
											count = 0;                                             
									}
						}
														
							if(lock == null){
								lock = initImage("/image/shop/lock");
							}
							
							if(coin == null){
								coin = initImage("/image/shop/coin");
							}
							
							if(hud == null){
								hud = new Image[4];
								for (byte i = 0; i<hud.length; i++) {
									hud[i] = initImage("/image/gameplay/hud_"+(i));
								}
							}
							// Clears the loading flag after the world-selection assets, as in case
							// 22.
							MainCanvas.loadingFlag = false;
							break;
				// Any other screen index loads nothing.
				default:

		}

		}

		/**
		 * Drops the references so the garbage collector can reclaim the assets and initRes()
		 * reloads them on the next visit. splash, title and softKeys are not cleared here and stay
		 * loaded. gameplayInit is also left unchanged; it returns to false only when the gameplay
		 * case of initRes() next finds a missing asset.
		 */
		public synchronized void deallocateRes() {
			
			if(zedLogo != null){
				zedLogo = null;
			}
			
			if(lang != null){
				lang = null;
			}
			
			if(langSel != null){
				langSel = null;
			}
			
			if(sound != null){
				sound = null;
			}

			if(soundSel != null){
				soundSel = null;
			}
			if(mainmenu != null){
				mainmenu = null;
			}
			if(mainmenuSel != null){
				mainmenuSel = null;
			}
			
			if(options != null){
				options = null;
			}
		
			if(restart != null){
				restart = null;
			}			
			
			if(shop != null){
				shop = null;
			}					

			if(shopSel != null){
				shopSel = null;
			}	
			
			if(optionsSel != null){
				optionsSel = null;
			}
			
			if(pause != null){
				pause = null;
			}
			
			if(pauseSel != null){
				pauseSel = null;
			}
			
			if(characters != null){
				characters = null;
			}
			if(enemy != null){
				enemy = null;
			}
			if(obstacle != null){
				obstacle = null;
			}
			if(powerUps != null){
				powerUps = null;
			}
			if(mHitAnnim != null){
				mHitAnnim = null;
			}
			if(jetpack != null){
				jetpack = null;
			}
			if(worlds != null){
				worlds = null;
			}
			if(arrow != null){
				arrow = null;
			}
			if(arrowSel != null){
				arrowSel = null;
			}
			
			if(mCharacter != null){
				mCharacter = null;
			}
			if(mCoin != null){
				mCoin = null;
			}
			
			if(mBG != null){
				mBG = null;
			}
			
			if(hud != null){
				hud = null;
			}
			if(lock != null){
				lock = null;
			}
			
			if(coin != null){
				coin = null;
			}
			
		}
}
