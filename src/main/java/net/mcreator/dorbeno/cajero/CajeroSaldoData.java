/*
 * Holds one Base64 text constant. String.join with an empty separator glues the literal chunks
 * back into one unbroken value, so the chunk boundaries carry no meaning.
 */
package net.mcreator.dorbeno.cajero;

public class CajeroSaldoData {
	/**
	 * Nothing in this class decodes the text, and editing any chunk changes the single joined
	 * value.
	 */
	public static final String BASE64 = String.join("",
			"iVBORw0KGgoAAAANSUhEUgAAAC4AAAAMCAYAAAAd3Y8KAAABwElEQVR42q2Vv4rjQAzGf1IMm8JPkGbXcGwRCIG8/2vsNWnjOk0g",
			"pLC+KyYzdnzjHLcbwcBY1t9PGsm6rtNut0MSUxqGgTlJwswws/I913P3cs9yNTuScPeiP9WryUdE8X88Hmn2+z3n85m+77EQQ8SD",
			"QQxUcWo88kvgQFT4NXl3X7RT0zEzNpsN2+2W5nK5cDqdUASKwDCYIanH9GfWHgX0LNIKkvxDbPovIuj7nvV6TTMMA0gpYEsIzDUN",
			"kIEpRZQ7oPArSGF1BGtR2ZNks4+MuCRutxtuUwNmYKk3LJ+lMupF/HqOi/zSZrWfMl5MWrh/n5ppqTQp/Tz4OWKlfAv8Mb77e7n3",
			"T5oMo1ct5Kcnvk3guSWmTvVStO3em+M4zfefkMsg7NXBLj1Lze5/V+tZm073QjOkYhIRuDkYOFadxd/t74w0OFKU+/++KSlKBb1t",
			"W369fuKrFSt3GnMa9zLXkcpMVF5AEQWBPKKqJwKF0rnbGVEbeXlGK6PqVh0b7is+3t9p2xbruk6Hw4Hr9YqXMWSMJpPjyHZCaUGh",
			"lBPCzBdLOz7EJO850fkCMgiURrAZbsZ8q4SCt7c1v7+++APtIhsEg2NcPAAAAABJRU5ErkJggg==");
}
