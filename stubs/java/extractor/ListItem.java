/*
 * Stand-in for the video extractor library, which no registry serves here: an entry of a list page (the
 * stand-in site lists streams only, see streams.StreamItem).
 */
package extractor;

public class ListItem {
}
