package lookup;

import android.net.Uri;

/**
 * Online definition pages. The dictionary folder is named after the dictionary's language code
 * ("es"), which also picks the language edition of the online dictionary.
 */
public class DictionaryUrls {

    public static String forWord(String dictionary, String word) {
        return "https://" + dictionary + ".wiktionary.org/wiki/" + Uri.encode(word.toLowerCase());
    }
}
