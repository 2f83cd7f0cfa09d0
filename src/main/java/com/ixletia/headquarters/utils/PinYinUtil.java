/*
 * Turns Chinese text into toneless lower-case pinyin, either whole syllables or only their first
 * letters. Both public methods run the same char-by-char loop in convert. pinyinOf asks pinyin4j
 * for each character using one shared output format that is configured once in the static block.
 */
package com.ixletia.headquarters.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Lower-case pinyin without tones; characters that are not Chinese are kept as they are. */
public final class PinYinUtil {

    /**
     * Shared by every call and set up only once, in the static block below.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinYinUtil() {
    }

    /** "可乐2" → "kele2". */
    public static String getPingYin(String text) {
        return convert(text, false);
    }

    /** "可乐2" → "kl2". */
    public static String getPinYinHeadChar(String text) {
        return convert(text, true);
    }

    private static String convert(String text, boolean headOnly) {
        // Null text gives "" rather than throwing.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Works one char at a time. Characters outside the BMP arrive as two separate chars, and
        // both are kept as they are.
        for (char c : text.toCharArray()) {
            String pinyin = pinyinOf(c);
            if (pinyin == null) {
                sb.append(c);
            } else {
                // In head mode each syllable adds only its first letter: 可 gives "ke", so it adds
                // "k".
                sb.append(headOnly ? pinyin.substring(0, 1) : pinyin);
            }
        }
        return sb.toString();
    }

    private static String pinyinOf(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // A character with several readings uses the first one pinyin4j lists. A null or empty
            // result marks the character as not Chinese.
            return all != null && all.length > 0 && !all[0].isEmpty() ? all[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A rejected format combination is treated like a character that is not Chinese.
            return null;
        }
    }
}
