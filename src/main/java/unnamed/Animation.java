package unnamed;

/**
 * One animation of a sheet: a row of count frames in the sheet's image.
 */
public class Animation {

	short count;

}
