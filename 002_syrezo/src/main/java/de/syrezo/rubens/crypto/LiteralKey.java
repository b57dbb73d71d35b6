package de.syrezo.rubens.crypto;

/**
 * This class generates a 'random' password, given some seeds.
 * 
 * This is not strong cryptography.
 * 
 */
public class LiteralKey {

	/**
	 * Derive the password from the assembled seeds.
	 * @return the password.
	 */
	public final static String deriveKey() {

        // Changing the fragments or the assembly order changes the key, and text encoded with the
        // old key then no longer decodes.
        String rawKey = assembleKey();

        char[] ca = rawKey.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < ca.length; i++) {
            // Every key character ends up in 0x21..0x7E. The added distance from the end makes
            // equal characters differ by position; for example, 'A' with three characters left
            // gives 0x4B + 3 = 0x4E, which becomes 0x6F.
            result.append((char) ((((byte) ca[i] | 0x0A) + (ca.length - i)) % 0x5E + 0x21));
        }
		return result.toString();
    }

    private final static String[] fragments = {
            "DYACTVYXYMQPBQFJMBJDDDMWCUVNRWDUVDWNZVLX",
            "GBLJRSTDUBGXEUUHNQVEMZYGCVVCQFZXHLFYDYCX",
            "SQEYGKPBFGXKZUVVECPTRQZSHWVZRCVJSZGZKWBR",
            "GGCPBAZRUMWTZYZXFEYMNXSEQCZYAKKGSNWUPVKH",
            "ZJVECPNREHWRHUXLQTNEZMBGYHFBFHYFRTLUHYLM" };

    /**
     * Some seeds to establish the key ...
     * @return the key from the seeds.
     */
    final static String assembleKey() {

        StringBuilder builder = new StringBuilder();

        // append the last fragment to the third one
        fragments[2] = fragments[2] + fragments[4];

        // string builder merging
        builder.append(fragments[3], 9, 14);
        builder.append(fragments[1], 29, 31);
        builder.append(fragments[2], 2, 9);
        builder.append(fragments[4], 25, 30);
        builder.append(fragments[0], 18, 26);
        builder.append(fragments[2], 22, 31);
        builder.append(fragments[1], 3, 7);

        // replace a single character
        builder.replace(17, 17 + 1, fragments[0].substring(37, 38));

        return builder.toString();
    }

}
