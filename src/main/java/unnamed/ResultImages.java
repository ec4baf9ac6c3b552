package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The images shown when a round is won or lost.
 */
public class ResultImages {

	static Image lostImage;
	static Image winnerImage;

}
