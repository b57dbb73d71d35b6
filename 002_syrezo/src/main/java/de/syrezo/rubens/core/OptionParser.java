package de.syrezo.rubens.core;

public class OptionParser {
    /**
     * Find the value of a program option as a string.
     * <p>
     * Program options are of the kind [NAME]=[VALUE]
     * if the option was found without value, the option name is the value and will be returned
     * if there are duplicates, the last one wins
     * </p>
     *
     * @param option name of the option to find
     * @return value of the argument or null if not found
     */
    public static String findOption(final String[] arguments, final String option) {
        // Names match case-insensitively, and later arguments overwrite earlier ones, e.g.
        // {"Mode=a","mode=b"} gives "b".
        String value = null;

        for (String arg : arguments) {
            // Splits at the first '=' only, so "url=a=b" yields "a=b" and "name=" yields an empty
            // value. An empty name such as "=x" never matches.
            String[] fields = arg.split("=", 2);
            // found valid option?
            if ((2 == fields.length) && (fields[0].length() > 0)
                    && fields[0].equalsIgnoreCase(option)) {
                value = fields[1];
            } else if ((1 == fields.length) && (fields[0].length() > 0)
                    && fields[0].equalsIgnoreCase(option)) {
                // A bare flag returns the argument as typed, e.g. "DEBUG" for option "debug".
                value = fields[0];
            }
        }

        return value;
    }

    /** Find the option and provide it as string. Desired option as Option */
    public static String findOption(String[] arguments, Option option) {
        return findOption(arguments, option.name);
    }


    /** An option that can be specified by the user when starting the program */
    public static class Option {
        public final String name;
        public final String value;
        public final String description;

        /**
         * Constructor
         *
         * @param name the name of the option
         * @param value the argument(s) for the option
         * @param description a description
         */
        public Option(final String name, final String value, final String description) {
            this.name = name;
            this.value = value;
            this.description = description;
        }

        /**
         * String representation of the class: [NAME]=&lt;VALUE&gt;
         */
        @Override
        public String toString() {
            return "[" + name + "=<" + value + ">]";
        }

        /**
         * Format an array of options into a formatted help string
         *
         * @param options all available options
         * @return help text
         */
        public static String formatHelp(final Option[] options) {
            // calculate the max length needed for the names
            StringBuilder text = new StringBuilder();
            // Width of the widest "[name=<value>]" label, so all descriptions start in the same
            // column.
            int nameLength = 0;
            for (Option o : options) {
                nameLength = Math.max(nameLength, o.toString().length());
            }
            for (Option o : options) {
                String name = o.toString();
                // The label is left-aligned and padded with spaces to nameLength before the tab.
                text.append(TextUtil.padRight(name, ' ', nameLength));
                String[] lines = TextUtil.wrapLines(o.description, 80);
                text.append("\t" + lines[0] + "\n");
                // all other lines
                for (int i = 1; i < lines.length; i++) {
                    text.append(TextUtil.truncate(" ", nameLength));
                    text.append("\t");
                    text.append(lines[i]);
                    text.append("\n");
                }
            }
            return text.toString();
        }
    }
}
