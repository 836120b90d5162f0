/*
 * Holds the static strings that screens pass to JSONParser as request URLs, and two static flags
 * that Splash_screen sets before starting Home_Screen. The strings are used exactly as stored;
 * mainactivity2 serves story pages and mainactivity3 serves the app settings request.
 */
package com.jalrodex.tira.niravtakud;

public class URLs {

    public static String category_screen = "HvR+7HjyN7L9DFfnGkH7s1Pt440fudmWoY5gHA1b6ek=]Fqd8OOIX8CViWQDltl8XLQ==]4BdGbXdiKqPIrR6Z3jgMQfOXsitngmQAVk/p+e6rZykvyemrouiG36T7Xk1eJ9rJGfoRCuae8nFvqRF4NLGd1PROzLd1RxBz6fZ6MFNx0Jg=";
    public static String mainactivity1 = "ql8BAViJSBxyQOEXVt7bqBIWsCbewNB8nlyrgf6LwaY=]aTjcgYVwWwE5Nt7mPVw/Kg==]9dcvM+JLbEu6aPp8CNGqFQGpNRgT7z3bez4u0Fthf+e79jc+Z/mLfALPLtuzIeZozyQFw/6CRTL0+N2iV2ql4Q==";
    public static String mainactivity2 = "Rxp/42M1UqG/tbBoDqd4JRLdMM0kVkmyjEUrSWdVcWs=]LL+bNG8S1ext6Nff/AUTGg==]7dIDttIwha+7L3IgfUDPxxSOqmyvYRjBS0TNBLGsDe8kPdHNrxgHBUYLVMSlsB6+I9LjgMB9rclI24V4RIl32FGdjRn8z7tKMUMTuXYHxuA=";
    public static String mainactivity3 = "mi5uSZORyo2Am1P6xWd9qSxJNQdJIJQw5IVecgoaDvU=]xbgTIFeoGmU34dvsDrfo4g==]rse8ipwRDsl7rYONBRjejmid3otwPGguvy1grVyOPR5P94ovmPhOwXIXqdYniqY0MCKUtAIQ91YYIAfflraZjA==";
    public static String image_folder_path = "HGWBI3N2kNFUh7rPd6fvlUOUlWaqZVPCcp1/71ScbsM=]tPzoX8TXDbp/SDb+HeYJXA==]M2Lht73J4vXRlhgsdTTAdRomM9wAYO2fz35+BRYIqKsTsXbSSlgFT7rpAMLm8X2wqQ7tbJwNobFDMV4KQ31GPg==";
    /**
     * True only after an offline launch from the cached stories.
     */
    public static boolean isOffline = false;
    /**
     * 1 after an online launch and 2 after an offline one; it stays 0 until Splash_screen sets it.
     */
    public static int luanchIndex = 0;
}
