package unnamed;

/**
 * One pick in a list of random indices.
 */
public class IndexItem {

	int index;

}
