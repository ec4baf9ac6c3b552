/*
 * Each test builds a field by hand with field(), runs one Hazard marker method, then reads
 * GameState.sprites back as one line through sprites(). sprites() finds each sprite's slot from
 * its position in Hazard's position arrays, so each expected string gives name, image id, anchor
 * and slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The field's markers: which sprite each hazard gets, the star placeholders, and the methods that
 * add, remove and rename markers.
 */
public class MarkersTest {

	/**
	 * Image ids of the red, yellow and blue level markers, in COLOURS order, one row for each
	 * level from 1 to 5.
	 */
	static final int ICONS[][] = { { 5, 9, 13 }, { 8, 12, 16 }, { 11, 15, 19 }, { 14, 18, 7 }, { 17, 6, 10 } };
	static final String COLOURS[] = { "红", "黄", "蓝" };

	/**
	 * A field whose hazards have the given kinds, with no sprites yet.
	 */
	static void field(int mode, int level, int target, int kinds[]) {
		// Called first because a new GameState resets level, Hazard.mode, hazardTarget and the
		// hazards list, which the lines below then overwrite.
		Phone.newGame();
		Hazard.mode = mode;
		GameState.level = level;
		GameState.hazardTarget = target;
		GameState.hazards.removeAllElements();
		for (int i = 0; i < kinds.length; i++) {
			GameState.hazards.addElement(new Hazard(kinds[i]));
		}
		// Cleared last, since the new game has already filled sprites with its own field markers,
		// as the last test shows.
		GameState.sprites.removeAllElements();
	}

	/**
	 * The sprites as name/image/anchor@slot, slot found from the position.
	 */
	static String sprites() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < GameState.sprites.size(); i++) {
			Sprite sprite = (Sprite) GameState.sprites.elementAt(i);
			int slot = 0;
			// Assumes every sprite sits on a listed slot; one at any other position would run the
			// index past the arrays' end.
			while (Hazard.xPositions[slot] != sprite.x || Hazard.yPositions[slot] != sprite.y) {
				slot++;
			}
			text.append(sprite.name + "/" + sprite.imageId + "/" + sprite.anchor + "@" + slot + " ");
		}
		// trim drops the trailing space, so an empty list gives "".
		return text.toString().trim();
	}

	@Test
	public void eachKindGetsItsMarkerInModeOneOnLevelsOneToFive() {
		for (int level = 1; level <= 5; level++) {
			field(1, level, 0, new int[] { 3, 0, 1, 2 });
			Hazard.refreshMarkers();
			int icons[] = ICONS[level - 1];
			assertEquals(level + "级蓝/" + icons[2] + "/12@0 星星1/26/14@1 " + level + "级红/" + icons[0] + "/12@2 " + level
					+ "级黄/" + icons[1] + "/12@3", sprites());
		}
		// Level 6 is past the five rows of ICONS, and only the star is left.
		field(1, 6, 0, new int[] { 3, 0, 1, 2 });
		Hazard.refreshMarkers();
		assertEquals("星星1/26/14@1", sprites());
	}

	@Test
	public void modeTwoLeavesRemnantsAndOtherModesOnlyStars() {
		field(2, 3, 0, new int[] { 0, 2, 0, 1 });
		Hazard.refreshMarkers();
		assertEquals("星星1/26/14@0 残骸/29/5@1 星星1/26/14@2 残骸/29/5@3", sprites());
		field(0, 3, 0, new int[] { 0, 2 });
		Hazard.refreshMarkers();
		assertEquals("星星1/26/14@0", sprites());
	}

	@Test
	public void starsFillTheSlotsFromTheHazardsUpToTheTarget() {
		field(1, 1, 4, new int[] { 1 });
		Hazard.refreshMarkers();
		// With one hazard and target 4, stars fill slots 1 to 3 ahead of the hazard's marker at
		// slot 0.
		assertEquals("星星/26/14@1 星星/26/14@2 星星/26/14@3 1级红/5/12@0", sprites());
		field(1, 1, 4, new int[] { 1, 2 });
		Hazard.fillPlaceholders();
		assertEquals("星星/26/14@2 星星/26/14@3", sprites());
		field(1, 1, 2, new int[] { 1, 2, 3 });
		Hazard.fillPlaceholders();
		// Three hazards already reach past target 2, so no star is added.
		assertEquals("", sprites());
	}

	@Test
	public void theOtherMarkerMethodsOnAListOfEveryKind() {
		int kinds[] = { 1, 2, 0, 3 };
		field(2, 4, 0, kinds);
		Hazard.refreshLevelMarkers();
		assertEquals("4级红/14/12@0 4级黄/18/12@1 4级蓝/7/12@3", sprites());
		field(2, 4, 0, kinds);
		Hazard.addRemnants();
		assertEquals("残骸/29/5@0 残骸/29/5@1 残骸/29/5@3", sprites());
		Hazard.mode = 1;
		Hazard.addRemnants();
		// In mode 1 addRemnants adds nothing, so the three remnants stay.
		assertEquals(3, GameState.sprites.size());
		field(1, 4, 0, kinds);
		Hazard.addPlaceholderMarker();
		assertEquals("星星1/26/14@0 星星1/26/14@1", sprites());

		field(1, 2, 5, kinds);
		Hazard.refreshMarkers();
		Hazard hazard = new Hazard(0);
		hazard.removeMarkedSprites();
		assertEquals("星星/26/14@4 星星1/26/14@2", sprites());
		hazard.renameStarSprites();
		assertEquals("星星1/26/14@4 星星1/26/14@2", sprites());
		Hazard.mode = 2;
		Hazard.addRemnants();
		hazard.removeSpritesNamed("星星1");
		assertEquals("残骸/29/5@0 残骸/29/5@1 残骸/29/5@3", sprites());
	}

	@Test
	public void theFieldScreenDrawsOnePlaceholderPerMarkerAtItsSlot() {
		Phone.newGame();
		assertEquals("星星/26/14@4 星星/26/14@5 星星1/26/14@0 1级红/5/12@1 1级黄/9/12@2 1级蓝/13/12@3", sprites());
		int colours[] = { 0xffffff, 0xdd2222, 0xeedd22, 0x2255dd, 0xffffff, 0xffffff };
		for (int slot = 0; slot < 6; slot++) {
			// Each slot's centre pixel shows its marker's colour, shifted left by FIELD_LEFT as
			// AssetLoader draws it.
			assertEquals(colours[slot], Phone.pixel(Hazard.xPositions[slot] - AssetLoader.FIELD_LEFT, Hazard.yPositions[slot]));
		}
		// Slot 7 has no marker, so it shows the field colour painted by fillArea.
		assertEquals(0x669933, Phone.pixel(Hazard.xPositions[7] - AssetLoader.FIELD_LEFT, Hazard.yPositions[7]));
	}

}
