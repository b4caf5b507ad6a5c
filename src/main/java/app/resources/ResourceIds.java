/*
 * Holds fixed tables of attribute resource ids as int arrays, plus named int constants giving
 * positions within those arrays. A caller picks an array and reads an entry with the constant
 * sharing its prefix, for example styleableAttrIds[styleableAttrIndex3], which is 0x7f040140. A
 * constant is meaningful only against its own array. Every value is a literal; nothing is computed
 * at run time.
 */
package app.resources;

/**
 * Declared abstract and holding only static members, so the tables are reached through the class
 * name and the class cannot be created with new.
 */
public abstract class ResourceIds {

	// Attribute id arrays, each followed below by the indices of its attributes.

	public static final int[] styleableAttrIds = new int[] {
		0x7f04004a, 0x7f040051, 0x7f040052, 0x7f040140, 0x7f040141, 0x7f040142, 0x7f040143, 0x7f040144,
		0x7f040145, 0x7f04016e, 0x7f040181, 0x7f040182, 0x7f0401a2, 0x7f040218, 0x7f040220, 0x7f040226,
		0x7f040227, 0x7f04022b, 0x7f04023e, 0x7f040255, 0x7f0402d2, 0x7f040355, 0x7f040388, 0x7f04038f,
		0x7f040390, 0x7f040408, 0x7f04040c, 0x7f040494, 0x7f0404a2
	};

	/**
	 * Holds one id, so position 0 is its only valid index; the same id 0x010100b3 also begins
	 * viewAttrIds.
	 */
	public static final int[] backgroundAttrIds = new int[] {
		0x010100b3
	};

	public static final int[] colorAttrIds = new int[] {
		0x0101013f
	};

	/**
	 * Zero-length and without index constants, so reading any position throws
	 * ArrayIndexOutOfBoundsException; noAttrIds below is built the same way.
	 */
	public static final int[] emptyAttrIds = new int[] {

	};

	/**
	 * Six ids; 0x7f040218 sits here at layoutAttrIndex3 but at styleableAttrIndex13 in
	 * styleableAttrIds, which is why an index constant must only be used with its own array.
	 */
	public static final int[] layoutAttrIds = new int[] {
		0x7f04004a, 0x7f040051, 0x7f0400eb, 0x7f040218, 0x7f04040c, 0x7f0404a2
	};

	public static final int[] textAttrIds = new int[] {
		0x7f0401bd, 0x7f040245
	};

	public static final int[] bannerAttrIds = new int[] {
		0x010100f2, 0x7f040095, 0x7f040098, 0x7f0402c7, 0x7f0402c8, 0x7f040351, 0x7f0403d0, 0x7f0403d8
	};

	public static final int[] noAttrIds = new int[] {

	};

	/**
	 * Four ids; only positions 1 to 3 are named, so 0x01010119 at position 0 has no constant.
	 */
	public static final int[] paddingAttrIds = new int[] {
		0x01010119, 0x7f0403ea, 0x7f040491, 0x7f040492
	};

	public static final int[] popupAttrIds = new int[] {
		0x01010142, 0x7f04048b, 0x7f04048c, 0x7f04048d
	};

	public static final int[] toolbarAttrIds = new int[] {
		0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
	};

	/**
	 * Twenty-two ids at positions 0 to 21; switchAttrIndex19, for example, reads 0x7f0402c0.
	 */
	public static final int[] switchAttrIds = new int[] {
		0x01010034, 0x7f040043, 0x7f040044, 0x7f040045, 0x7f040046, 0x7f040047, 0x7f04018e, 0x7f04018f,
		0x7f040190, 0x7f040191, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f0401a6, 0x7f0401de,
		0x7f040202, 0x7f04020b, 0x7f040271, 0x7f0402c0, 0x7f040436, 0x7f04046d
	};

	/**
	 * 127 ids at positions 0 to 126, in ascending order like every table here. Inserting or
	 * removing an id shifts each later position, so every theme constant at or past that point
	 * would select a different id unless renumbered too.
	 */
	public static final int[] themeAttrIds = new int[] {
		0x01010057, 0x010100ae, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007,
		0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f040010,
		0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018,
		0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020,
		0x7f040021, 0x7f040022, 0x7f040027, 0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040041,
		0x7f04007a, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f04009a, 0x7f04009b,
		0x7f0400b6, 0x7f0400c1, 0x7f0400f8, 0x7f0400f9, 0x7f0400fa, 0x7f0400fc, 0x7f0400fd, 0x7f0400fe,
		0x7f0400ff, 0x7f040118, 0x7f04011a, 0x7f040130, 0x7f04014f, 0x7f04017e, 0x7f04017f, 0x7f040180,
		0x7f040184, 0x7f040189, 0x7f04019b, 0x7f04019c, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f040226,
		0x7f040238, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb,
		0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f040370, 0x7f040371,
		0x7f040372, 0x7f040387, 0x7f040389, 0x7f040397, 0x7f040399, 0x7f04039a, 0x7f04039b, 0x7f0403b4,
		0x7f0403b5, 0x7f0403b6, 0x7f0403b7, 0x7f0403e2, 0x7f0403e3, 0x7f040413, 0x7f04044d, 0x7f04044f,
		0x7f040450, 0x7f040451, 0x7f040453, 0x7f040454, 0x7f040455, 0x7f040456, 0x7f040461, 0x7f040462,
		0x7f0404a5, 0x7f0404a6, 0x7f0404a8, 0x7f0404a9, 0x7f0404cf, 0x7f0404dd, 0x7f0404de, 0x7f0404df,
		0x7f0404e0, 0x7f0404e1, 0x7f0404e2, 0x7f0404e3, 0x7f0404e4, 0x7f0404e5, 0x7f0404e6
	};

	public static final int[] iconAttrIds = new int[] {
		0x7f040030
	};

	public static final int[] spinnerAttrIds = new int[] {
		0x01010108, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5
	};

	public static final int[] tabAttrIds = new int[] {
		0x01010107, 0x7f040092, 0x7f04009c, 0x7f04009d
	};

	public static final int[] menuAttrIds = new int[] {
		0x7f04003c, 0x7f04003d, 0x7f040066, 0x7f0400f7, 0x7f040192, 0x7f040211, 0x7f0403e1, 0x7f040478
	};

	public static final int[] dialogAttrIds = new int[] {
		0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f040182, 0x7f040187, 0x7f040313,
		0x7f0403cb
	};

	/**
	 * Four ids with no index constants below.
	 */
	public static final int[] viewAttrIds = new int[] {
		0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
	};

	public static final int[] imageAttrIds = new int[] {
		0x010102ac, 0x010102ad
	};

	public static final int[] gridAttrIds = new int[] {
		0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
	};

	public static final int[] checkAttrIds = new int[] {
		0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1,
		0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000f, 0x7f040023, 0x7f040025,
		0x7f040032, 0x7f04013f, 0x7f040231, 0x7f040232, 0x7f04035c, 0x7f0403c9, 0x7f0404ab
	};

	public static final int[] seekAttrIds = new int[] {
		0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f04038d,
		0x7f040402
	};

	public static final int[] progressAttrIds = new int[] {
		0x01010176, 0x010102c9, 0x7f040365
	};

	public static final int[] chipAttrIds = new int[] {
		0x7f0403f4
	};

	public static final int[] ratingAttrIds = new int[] {
		0x7f040367, 0x7f04036e
	};

	/**
	 * Twenty-nine ids with no index constants; its first id, 0x01010034, also begins
	 * toolbarAttrIds and switchAttrIds.
	 */
	public static final int[] searchAttrIds = new int[] {
		0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f040035,
		0x7f040036, 0x7f040042, 0x7f040049, 0x7f040053, 0x7f0400e4, 0x7f040135, 0x7f040178, 0x7f040213,
		0x7f040217, 0x7f04021f, 0x7f040233, 0x7f040273, 0x7f040394, 0x7f040395, 0x7f0403b1, 0x7f0403b2,
		0x7f0403b3, 0x7f040407, 0x7f040410, 0x7f0404ca, 0x7f0404d5
	};

	public static final int[] sliderAttrIds = new int[] {
		0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f040388
	};

	public static final int[] tooltipAttrIds = new int[] {
		0x01010124, 0x01010125, 0x01010142, 0x7f0403cf, 0x7f0403e4, 0x7f040411, 0x7f040412, 0x7f040414,
		0x7f040483, 0x7f040484, 0x7f040485, 0x7f0404b0, 0x7f0404bc, 0x7f0404bd
	};

	public static final int[] windowAttrIds = new int[] {
		0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
		0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f040202, 0x7f04020b, 0x7f040436, 0x7f04046d
	};

	/**
	 * Thirty ids; the run 0x7f040140 to 0x7f040145 at positions 5 to 10 also appears in
	 * styleableAttrIds at positions 3 to 8.
	 */
	public static final int[] textInputAttrIds = new int[] {
		0x010100af, 0x01010140, 0x7f040093, 0x7f0400ec, 0x7f0400ed, 0x7f040140, 0x7f040141, 0x7f040142,
		0x7f040143, 0x7f040144, 0x7f040145, 0x7f0402d2, 0x7f0402d4, 0x7f04030b, 0x7f040314, 0x7f040352,
		0x7f040353, 0x7f040388, 0x7f040408, 0x7f04040a, 0x7f04040b, 0x7f040494, 0x7f040498, 0x7f040499,
		0x7f04049a, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049f, 0x7f0404a0
	};

	public static final int[] fontAttrIds = new int[] {
		0x01010000, 0x010100da, 0x7f040369, 0x7f04036c, 0x7f040477
	};

	public static final int[] scrollAttrIds = new int[] {
		0x010100d4, 0x7f040053, 0x7f040054
	};

	public static final int[] cardAttrIds = new int[] {
		0x010100d0, 0x010100f2, 0x010100f3
	};


	/**
	 * Constants for styleableAttrIds, whose 29 ids occupy positions 0 to 28; only some are named,
	 * for instance positions 4 to 6 have none, and styleableAttrIndex28 reads the last id,
	 * 0x7f0404a2. Like every constant below, these are compile-time literals that Java copies into
	 * each class using them, so changing one means recompiling those classes.
	 */
	public static final int
		styleableAttrIndex0 = 0,
		styleableAttrIndex1 = 1,
		styleableAttrIndex2 = 2,
		styleableAttrIndex3 = 3,
		styleableAttrIndex7 = 7,
		styleableAttrIndex9 = 9,
		styleableAttrIndex10 = 10,
		styleableAttrIndex12 = 12,
		styleableAttrIndex13 = 13,
		styleableAttrIndex14 = 14,
		styleableAttrIndex15 = 15,
		styleableAttrIndex17 = 17,
		styleableAttrIndex20 = 20,
		styleableAttrIndex22 = 22,
		styleableAttrIndex25 = 25,
		styleableAttrIndex26 = 26,
		styleableAttrIndex27 = 27,
		styleableAttrIndex28 = 28
	;

	/**
	 * Both arrays have length 1, so 0 is their only valid position.
	 */
	public static final int
		backgroundAttrIndex0 = 0,
		colorAttrIndex0 = 0
	;

	/**
	 * Position 1 is unnamed; layoutAttrIndex5 reads 0x7f0404a2, the same id that ends
	 * styleableAttrIds.
	 */
	public static final int
		layoutAttrIndex0 = 0,
		layoutAttrIndex2 = 2,
		layoutAttrIndex3 = 3,
		layoutAttrIndex4 = 4,
		layoutAttrIndex5 = 5
	;

	public static final int
		bannerAttrIndex0 = 0,
		bannerAttrIndex1 = 1,
		bannerAttrIndex2 = 2,
		bannerAttrIndex3 = 3,
		bannerAttrIndex4 = 4,
		bannerAttrIndex5 = 5,
		bannerAttrIndex6 = 6,
		bannerAttrIndex7 = 7
	;

	/**
	 * paddingAttrIndex3 reads the last id, 0x7f040492.
	 */
	public static final int
		paddingAttrIndex1 = 1,
		paddingAttrIndex2 = 2,
		paddingAttrIndex3 = 3
	;

	public static final int
		popupAttrIndex0 = 0,
		popupAttrIndex1 = 1,
		popupAttrIndex2 = 2,
		popupAttrIndex3 = 3
	;

	public static final int
		toolbarAttrIndex0 = 0,
		toolbarAttrIndex1 = 1,
		toolbarAttrIndex2 = 2,
		toolbarAttrIndex3 = 3,
		toolbarAttrIndex4 = 4,
		toolbarAttrIndex5 = 5,
		toolbarAttrIndex6 = 6
	;

	/**
	 * Positions 0, 16, 17, 20 and 21 of switchAttrIds are unnamed; the last four of those ids,
	 * 0x7f040202, 0x7f04020b, 0x7f040436 and 0x7f04046d, are named in windowAttrIds at positions
	 * 12 to 15.
	 */
	public static final int
		switchAttrIndex1 = 1,
		switchAttrIndex2 = 2,
		switchAttrIndex3 = 3,
		switchAttrIndex4 = 4,
		switchAttrIndex5 = 5,
		switchAttrIndex6 = 6,
		switchAttrIndex7 = 7,
		switchAttrIndex8 = 8,
		switchAttrIndex9 = 9,
		switchAttrIndex10 = 10,
		switchAttrIndex11 = 11,
		switchAttrIndex12 = 12,
		switchAttrIndex13 = 13,
		switchAttrIndex14 = 14,
		switchAttrIndex15 = 15,
		switchAttrIndex18 = 18,
		switchAttrIndex19 = 19
	;

	/**
	 * Only fourteen of the 127 theme positions are named: themeAttrIndex86 reads 0x7f040370, and
	 * 116 to 126 cover the final eleven ids, 0x7f0404cf through 0x7f0404e6.
	 */
	public static final int
		themeAttrIndex0 = 0,
		themeAttrIndex1 = 1,
		themeAttrIndex86 = 86,
		themeAttrIndex116 = 116,
		themeAttrIndex117 = 117,
		themeAttrIndex118 = 118,
		themeAttrIndex119 = 119,
		themeAttrIndex120 = 120,
		themeAttrIndex121 = 121,
		themeAttrIndex122 = 122,
		themeAttrIndex123 = 123,
		themeAttrIndex124 = 124,
		themeAttrIndex125 = 125,
		themeAttrIndex126 = 126
	;

	public static final int
		iconAttrIndex0 = 0
	;

	public static final int
		spinnerAttrIndex0 = 0,
		spinnerAttrIndex1 = 1,
		spinnerAttrIndex2 = 2,
		spinnerAttrIndex3 = 3
	;

	public static final int
		tabAttrIndex0 = 0,
		tabAttrIndex1 = 1,
		tabAttrIndex2 = 2,
		tabAttrIndex3 = 3
	;

	public static final int
		menuAttrIndex0 = 0,
		menuAttrIndex1 = 1,
		menuAttrIndex2 = 2,
		menuAttrIndex3 = 3,
		menuAttrIndex4 = 4,
		menuAttrIndex5 = 5,
		menuAttrIndex6 = 6,
		menuAttrIndex7 = 7
	;

	public static final int
		dialogAttrIndex0 = 0,
		dialogAttrIndex1 = 1,
		dialogAttrIndex2 = 2,
		dialogAttrIndex3 = 3,
		dialogAttrIndex4 = 4,
		dialogAttrIndex5 = 5,
		dialogAttrIndex6 = 6,
		dialogAttrIndex7 = 7,
		dialogAttrIndex8 = 8
	;

	public static final int
		imageAttrIndex0 = 0,
		imageAttrIndex1 = 1
	;

	public static final int
		gridAttrIndex0 = 0,
		gridAttrIndex1 = 1,
		gridAttrIndex2 = 2,
		gridAttrIndex3 = 3,
		gridAttrIndex4 = 4,
		gridAttrIndex5 = 5
	;

	/**
	 * Names all 23 positions of checkAttrIds, from 0x01010002 at 0 to 0x7f0404ab at 22.
	 */
	public static final int
		checkAttrIndex0 = 0,
		checkAttrIndex1 = 1,
		checkAttrIndex2 = 2,
		checkAttrIndex3 = 3,
		checkAttrIndex4 = 4,
		checkAttrIndex5 = 5,
		checkAttrIndex6 = 6,
		checkAttrIndex7 = 7,
		checkAttrIndex8 = 8,
		checkAttrIndex9 = 9,
		checkAttrIndex10 = 10,
		checkAttrIndex11 = 11,
		checkAttrIndex12 = 12,
		checkAttrIndex13 = 13,
		checkAttrIndex14 = 14,
		checkAttrIndex15 = 15,
		checkAttrIndex16 = 16,
		checkAttrIndex17 = 17,
		checkAttrIndex18 = 18,
		checkAttrIndex19 = 19,
		checkAttrIndex20 = 20,
		checkAttrIndex21 = 21,
		checkAttrIndex22 = 22
	;

	/**
	 * seekAttrIds has nine ids; these name positions 1, 5, 7 and 8, reading 0x0101012c,
	 * 0x01010130, 0x7f04038d and 0x7f040402.
	 */
	public static final int
		seekAttrIndex1 = 1,
		seekAttrIndex5 = 5,
		seekAttrIndex7 = 7,
		seekAttrIndex8 = 8
	;

	/**
	 * Position 1 is skipped, so 0x010102c9 has no constant.
	 */
	public static final int
		progressAttrIndex0 = 0,
		progressAttrIndex2 = 2
	;

	public static final int
		ratingAttrIndex0 = 0,
		ratingAttrIndex1 = 1
	;

	public static final int
		sliderAttrIndex0 = 0,
		sliderAttrIndex1 = 1,
		sliderAttrIndex2 = 2,
		sliderAttrIndex3 = 3,
		sliderAttrIndex4 = 4
	;

	/**
	 * Positions 6 to 9, ids 0x01010161 to 0x01010164, have no constant; windowAttrIndex10 reads
	 * 0x010103ac.
	 */
	public static final int
		windowAttrIndex0 = 0,
		windowAttrIndex1 = 1,
		windowAttrIndex2 = 2,
		windowAttrIndex3 = 3,
		windowAttrIndex4 = 4,
		windowAttrIndex5 = 5,
		windowAttrIndex10 = 10,
		windowAttrIndex11 = 11,
		windowAttrIndex12 = 12,
		windowAttrIndex13 = 13,
		windowAttrIndex14 = 14,
		windowAttrIndex15 = 15
	;

	/**
	 * Names positions 0 and 2 to 29; textInputAttrIndex29 is the last and reads 0x7f0404a0, while
	 * 0x01010140 at position 1 has no constant.
	 */
	public static final int
		textInputAttrIndex0 = 0,
		textInputAttrIndex2 = 2,
		textInputAttrIndex3 = 3,
		textInputAttrIndex4 = 4,
		textInputAttrIndex5 = 5,
		textInputAttrIndex6 = 6,
		textInputAttrIndex7 = 7,
		textInputAttrIndex8 = 8,
		textInputAttrIndex9 = 9,
		textInputAttrIndex10 = 10,
		textInputAttrIndex11 = 11,
		textInputAttrIndex12 = 12,
		textInputAttrIndex13 = 13,
		textInputAttrIndex14 = 14,
		textInputAttrIndex15 = 15,
		textInputAttrIndex16 = 16,
		textInputAttrIndex17 = 17,
		textInputAttrIndex18 = 18,
		textInputAttrIndex19 = 19,
		textInputAttrIndex20 = 20,
		textInputAttrIndex21 = 21,
		textInputAttrIndex22 = 22,
		textInputAttrIndex23 = 23,
		textInputAttrIndex24 = 24,
		textInputAttrIndex25 = 25,
		textInputAttrIndex26 = 26,
		textInputAttrIndex27 = 27,
		textInputAttrIndex28 = 28,
		textInputAttrIndex29 = 29
	;

	/**
	 * fontAttrIndex4 reads the last of five ids, 0x7f040477; positions 1 to 3 are unnamed.
	 */
	public static final int
		fontAttrIndex0 = 0,
		fontAttrIndex4 = 4
	;

	public static final int
		scrollAttrIndex0 = 0,
		scrollAttrIndex1 = 1,
		scrollAttrIndex2 = 2
	;

	/**
	 * All three card positions are named; cardAttrIndex1 reads 0x010100f2, which is also the first
	 * id of bannerAttrIds.
	 */
	public static final int
		cardAttrIndex0 = 0,
		cardAttrIndex1 = 1,
		cardAttrIndex2 = 2
	;


}
