/*
 * Checks that AdInfo.fromJson reads the title, uri and rating keys, and that a rating which is not
 * a number becomes 5.
 */
package app.model.ad;

import static org.junit.Assert.assertEquals;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void fromJsonReadsKeysAndBadRatingCountsAsFive() throws Exception {
        AdInfo ad = new AdInfo().fromJson(new JSONObject()
                .put("appTitle", "Puzzle").put("appUri", "com.example.puzzle").put("appRating", "4.5"));
        assertEquals("Puzzle", ad.getTitle());
        assertEquals("com.example.puzzle", ad.getUri());
        assertEquals(4.5f, ad.getRating(), 0f);
        // The string n/a cannot be parsed, so the rating falls back to 5.0.
        assertEquals(5.0f, new AdInfo().fromJson(new JSONObject().put("appRating", "n/a")).getRating(), 0f);
    }
}
