package lookup;

import android.net.Uri;

/**
 * Online pages of the game's dictionary. Its pages are cached under the folder the dictionary is
 * named by; online they all come from the Spanish academy's dictionary.
 */
public class DictionaryUrls {

    private static final String ONLINE_DICTIONARY = "https://dle.rae.es/";

    public static String forWord(String dictionary, String word) {
        return ONLINE_DICTIONARY + Uri.encode(word.toLowerCase());
    }
}
