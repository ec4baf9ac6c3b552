/*
 * Places hazard markers on a fixed grid of slots. Slot i is drawn at xPositions[i], yPositions[i]
 * and belongs either to the i-th entry of GameState.hazards or to a free slot below
 * GameState.hazardTarget. The marker for a slot depends on that Hazard's kind, on the static mode
 * and on GameState.level. addSprite appends each marker to GameState.sprites between
 * renderer.beginUpdate and renderer.endUpdate, so the no-argument constructor, which creates
 * renderer, must run first. The instance methods later remove or rename sprites in that shared
 * vector by anchor or by name.
 */
package unnamed;

import in.GameMidlet;

public class Hazard{

	static GameState canvas;
	static AssetLoader renderer;
	static int mode;
	static int state;
 	 static String hazardNames[] = {
		"干旱",
		"贫瘠",
		"中出现了害虫",
		"中长了杂草",
	};

 	
 	
	/**
	 * 0 marks an empty slot, and 1, 2 and 3 pick the 红, 黄 or 蓝 marker for the current level.
	 */
	int kind;
	static int count;

	// screen coordinates of each slot
	static int xPositions[] = {
		219, 244, 267, 292, 187, 211, 235, 260, 154, 177, 203, 228, 119, 142, 167, 193, 83, 103, 132, 160
	};
	/**
	 * Parallel to xPositions, with 20 entries each, so every slot index must stay below 20 or the
	 * lookup throws ArrayIndexOutOfBoundsException.
	 */
	static int yPositions[] = {
		148, 169, 190, 213, 171, 190, 212, 233, 193, 212, 233, 254, 217, 238, 257, 278, 241, 263, 285, 303
	};

	/**
	 * Only this constructor sets the shared canvas and renderer. addSprite needs renderer, so one
	 * instance must be built this way before any marker is added.
	 */
	public Hazard() {
		canvas = GameMidlet.canvas;
		renderer = new AssetLoader();
	}

	public Hazard(int kind) {
		this.kind = kind;
	}

	/**
	 * Runs in two passes. First, each free slot from hazards.size() up to hazardTarget gets a 星星
	 * sprite with anchor 14. Then each hazard gets 星星1 if its kind is 0; otherwise mode 1 picks
	 * the level and kind sprite and mode 2 picks 残骸.
	 */
	public static void refreshMarkers() {
		String spriteName = "";
		int spriteImage = -1;
		int spriteLayer = 0;
		String spriteLabel = "";
		int spriteAnchor = 12;

		
		// fill the slots not yet taken
		if (GameState.hazards.size() < GameState.hazardTarget) {
			// For example, 3 hazards and a target of 5 put 星星 in slots 3 and 4.
			for (int i = GameState.hazards.size(); i < GameState.hazardTarget; i++) {
				spriteName = "星星";
				spriteAnchor = 14;
				spriteImage = 26;
				if (spriteName == null || spriteName == "") {
					continue;
				}
				addSprite(spriteName, spriteImage, spriteLayer, spriteLabel, spriteAnchor, xPositions[i], yPositions[i], false);
			}
		}
		
		for (int i = 0; i < GameState.hazards.size(); i++) {
			spriteName = "";
			spriteImage = -1;
			spriteLabel = "";
			// Every element of GameState.hazards must be a Hazard, or this cast throws
			// ClassCastException.
			int kind = ((Hazard) GameState.hazards.elementAt(i)).kind;
			if (kind == 0) {				
				spriteName = "星星1";
				spriteAnchor = 14;
				spriteImage = 26;
			} else if (mode == 1) {
				// Anchor 12 is the value removeMarkedSprites sweeps away; 星星 (anchor 14) and 残骸
				// (anchor 5) survive that sweep.
				spriteAnchor = 12;
				if (GameState.level == 1) {
					if (kind == 1) {
						spriteName = "1级红";
						spriteImage = 5;
					} else if (kind == 2) {
						spriteName = "1级黄";
						spriteImage = 9;
					} else if (kind == 3) {
						spriteName = "1级蓝";
						spriteImage = 13;
					}
				} else if (GameState.level == 2) {
					if (kind == 1) {
						spriteName = "2级红";
						spriteImage = 8;
					} else if (kind == 2) {
						spriteName = "2级黄";
						spriteImage = 12;
					} else if (kind == 3) {
						spriteName = "2级蓝";
						spriteImage = 16;
					}
				} else if (GameState.level == 3) {
					if (kind == 1) {
						spriteName = "3级红";
						spriteImage = 11;
					} else if (kind == 2) {
						spriteName = "3级黄";
						spriteImage =15;
					} else if (kind == 3) {
						spriteName = "3级蓝";
						spriteImage = 19;
					}
				} else if (GameState.level == 4) {
					if (kind == 1) {
						spriteName = "4级红";
						spriteImage = 14;
					} else if (kind == 2) {
						spriteName = "4级黄";
						spriteImage = 18;
					} else if (kind == 3) {
						spriteName = "4级蓝";
						spriteImage = 7;
					}
				} else if (GameState.level == 5) {
					if (kind == 1) {
						spriteName = "5级红";
						spriteImage = 17;
					} else if (kind == 2) {
						spriteName = "5级黄";
						spriteImage =6;
					} else if (kind == 3) {
						spriteName = "5级蓝";
						spriteImage = 10;
					}
				}
}else if (mode == 2){
	if(kind>0){
		spriteAnchor = 5;

		spriteName = "残骸";
		spriteImage = 29;
	}
}
			// A level outside 1 to 5, a kind above 3, or a mode other than 1 or 2 with a nonzero
			// kind leaves the name empty, so no sprite is added.
			if (spriteName == null || spriteName == "") {
				continue;
}
			addSprite(spriteName, spriteImage, spriteLayer, spriteLabel, spriteAnchor, xPositions[i], yPositions[i], false);
		}
	}

	/**
	 * Does the same work as the first pass of refreshMarkers, but on its own.
	 */
	static void fillPlaceholders() {
		if (GameState.hazards.size() < GameState.hazardTarget) {
			String spriteName = "";
			int spriteImage = -1;
			int spriteLayer = 0;
			String spriteLabel = "";
			int spriteAnchor = 12;
			for (int i = GameState.hazards.size(); i < GameState.hazardTarget; i++) {
				spriteName = "星星";
				spriteAnchor = 14;
				spriteImage = 26;
				if (spriteName == null || spriteName == "") {
					continue;
				}
				addSprite(spriteName, spriteImage, spriteLayer, spriteLabel, spriteAnchor, xPositions[i], yPositions[i], false);
			}
		}
	}

	/**
	 * Works like the mode 1 branch of refreshMarkers but ignores mode, and a kind 0 hazard gets no
	 * sprite here.
	 */
	static void refreshLevelMarkers() {

		for (int i = 0; i < GameState.hazards.size(); i++) {
			String spriteName = "";
			int spriteImage = -1;
			int spriteLayer = 0;
			String spriteLabel = "";
			int spriteAnchor = 12;
			int kind = ((Hazard) GameState.hazards.elementAt(i)).kind;
			
			if(GameState.level == 1){
				if (kind == 1) {
					spriteName = "1级红";
					spriteImage = 5;
				} else if (kind == 2) {
					spriteName = "1级黄";
					spriteImage = 9;
				} else if (kind == 3) {
					spriteName = "1级蓝";
					spriteImage = 13;
				}	
			}else if(GameState.level == 2){
				if (kind == 1) {
					spriteName = "2级红";
					spriteImage = 8;
				} else if (kind == 2) {
					spriteName = "2级黄";
					spriteImage = 12;
				} else if (kind == 3) {
					spriteName = "2级蓝";
					spriteImage = 16;
				}
			}else if(GameState.level == 3){
				if (kind == 1) {
					spriteName = "3级红";
					spriteImage = 11;
				} else if (kind == 2) {
					spriteName = "3级黄";
					spriteImage =15;
				} else if (kind == 3) {
					spriteName = "3级蓝";
					spriteImage = 19;
				}	
			}else if(GameState.level == 4){
				if (kind == 1) {
					spriteName = "4级红";
					spriteImage = 14;
				} else if (kind == 2) {
					spriteName = "4级黄";
					spriteImage = 18;
				} else if (kind == 3) {
					spriteName = "4级蓝";
					spriteImage = 7;
				}	
			}else if(GameState.level == 5){
				if (kind == 1) {
					spriteName = "5级红";
					spriteImage = 17;
				} else if (kind == 2) {
					spriteName = "5级黄";
					spriteImage = 6;
				} else if (kind == 3) {
					spriteName = "5级蓝";
					spriteImage = 10;
				}
			}
			if (spriteName == null || spriteName == "") {
				continue;
			}
			addSprite(spriteName, spriteImage, spriteLayer, spriteLabel, spriteAnchor, xPositions[i], yPositions[i],false);
		}
	}

	/**
	 * Has effect only while mode is 2, adding one 残骸 with anchor 5 for each hazard whose kind is
	 * above 0.
	 */
	static void addRemnants() {
		for (int i = 0; i < GameState.hazards.size(); i++) {
	String spriteName = "";
	int spriteImage = -1;
	int spriteLayer = 0;
	String spriteLabel = "";
	int spriteAnchor = 12;
	int kind = ((Hazard) GameState.hazards.elementAt(i)).kind;
if(mode ==2){
		if (kind > 0) {
			spriteAnchor = 5;
			spriteName = "残骸";
			spriteImage = 29;
			addSprite(spriteName, spriteImage, spriteLayer, spriteLabel, spriteAnchor, xPositions[i], yPositions[i], false);
		}
		
	}
		}
	}

static void addPlaceholderMarker() {
		for (int i = 0; i < GameState.hazards.size(); i++) {
	String spriteName = "";
	int spriteImage = -1;
	int spriteLayer = 0;
	String spriteLabel = "";
	int spriteAnchor = 12;
	int kind = ((Hazard) GameState.hazards.elementAt(i)).kind;

		// stops at the first empty slot
		if (kind == 0) {
			// For example, kinds [2,1,0,3] mark slots 0 and 1 only.
			break;
		}
				spriteName = "星星1";
				spriteAnchor = 14;
				spriteImage = 26;
			
			if (spriteName == null || spriteName == "") {
				continue;
			}
			addSprite(spriteName, spriteImage, spriteLayer, spriteLabel, spriteAnchor, xPositions[i], yPositions[i], false);
		}
	}
	/**
	 * In this file every caller passes an empty label, so sprite.label keeps the default set by
	 * Sprite.
	 */
	static Sprite addSprite(String iconName, int imageId, int layer, String label, int anchorPosition, int x, int y,
			boolean clearExisting) {
		renderer.beginUpdate(4);
		Sprite sprite = new Sprite(imageId);
		sprite.layer = (byte) layer;
		sprite.name = iconName;
		if (label != null && !label.equals("")) {
			sprite.label = label;
		}
		sprite.x = x;
		sprite.y = y;
		sprite.anchor = (byte) anchorPosition;
		GameState.sprites.addElement(sprite);
		// Records the position the sprite had in GameState.sprites at the moment it was appended.
		sprite.index = GameState.sprites.size() - 1;
		renderer.endUpdate(3);
		return sprite;
	}

	void removeMarkedSprites() {
		// Walks backwards so that removeElementAt does not shift an element that has not been
		// checked yet into the current index.
		for (int i = GameState.sprites.size() - 1; i >= 0; i--) {
			
if (((Sprite) GameState.sprites.elementAt(i)).anchor == 12) {
			
			GameState.sprites.removeElementAt(i);
			}
		}
	}

	void removeSpritesNamed(String name) {
		for (int i = GameState.sprites.size() - 1; i >= 0; i--) {
			if (((Sprite) GameState.sprites.elementAt(i)).name.equals(name)) {
				GameState.sprites.removeElementAt(i);
			}
		}
	}

	/**
	 * Turns each placeholder 星星 into 星星1, the name refreshMarkers uses for kind 0 hazards.
	 */
	void renameStarSprites() {
		for (int i = GameState.sprites.size()-1; i >=0 ; i--) {
			Sprite sprite = (Sprite) GameState.sprites.elementAt(i);
			if (sprite.name.equals("星星")) {
				sprite.name = "星星1";
			}
		}
	}
	
}
