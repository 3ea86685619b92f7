/*
 * Static helpers for request parameters: one builds a key-sorted, URL-encoded query string, the
 * other produces random strings of ASCII letters.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SignUtil {
    /**
     * Joins the parameters, sorted by key, into a URL-encoded query string.
     * @param params the parameters
     * @return the query string
     */
    public static String buildQuery(Map<String,Object> params) {
        String result = "";

        // get key
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting fixes the key order whatever the map's iteration order; e.g. {t="a b", ck=1}
        // becomes "ck=1&t=a+b".
        Collections.sort(keys);

        for(int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // A null value becomes the text "null"; an empty map returns an empty string.
            String value = String.valueOf(params.get(key));
            try {

                String valueUrlEncode = URLEncoder.encode(value, "UTF-8");
                // The "&" is left off only after the last key, so there is no trailing separator.
                if(i == keys.size() - 1) {
                    result = result + key + "=" + valueUrlEncode;
                } else{
                    result = result + key + "=" + valueUrlEncode + "&";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Generates a random string of ASCII letters.
     * @param length the number of letters
     * @return the random string
     */
    public static String randomString(int length){
        String result = "";
        Random random = new Random();
        // ASCII base: 65 for upper case, 97 for lower case
        int flag;
        for (int i = 0; i < length; i++) {
            // nextInt(2) is 0 or 1, so upper or lower case is picked with equal chance; offset 0
            // to 25 then gives 'A' to 'Z' or 'a' to 'z'. A length of zero or less returns an empty
            // string.
            flag = random.nextInt(2) % 2 == 0 ? 65 : 97;
            int offset = random.nextInt(26);
            char ch = (char) (flag + offset);
            result = result + ch;
        }
        return result;
    }
}
