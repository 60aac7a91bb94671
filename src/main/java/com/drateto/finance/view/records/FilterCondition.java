package com.drateto.finance.view.records;

/**
 * The conditions of a paged screening query, handed to StockInfoView in Request.tag. The first
 * three values are texts and the next six numbers, which the query carries as text. For a
 * warrant query they are, as the option menu, the product search and the warrant filter fill
 * them: the issuer, the underlying, the underlying's category (texts, "" for any), then the type,
 * moneyness, days left, leverage and distance from the strike (option codes, 0 for any) and the
 * page index. The ninth value is the page index that paging changes, and pageSize the rows asked
 * per page.
 */
public class FilterCondition {
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	private int fourthValue;
	private int fifthValue;
	private int sixthValue;
	private int seventhValue;
	private int eighthValue;
	private int ninthValue;
	private int pageSize;
	private int mode;
	private int sourceType;

	public FilterCondition(String first, String second, String third, int fourth, int fifth,
			int sixth, int seventh, int eighth, int ninth, int pageSize) {
		this.firstValue = first;
		this.secondValue = second;
		this.thirdValue = third;
		this.fourthValue = fourth;
		this.fifthValue = fifth;
		this.sixthValue = sixth;
		this.seventhValue = seventh;
		this.eighthValue = eighth;
		this.ninthValue = ninth;
		this.pageSize = pageSize;
	}

	public String getFirstValue() {
		return firstValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public String getThirdValue() {
		return thirdValue;
	}

	public String getFourthValue() {
		return String.valueOf(fourthValue);
	}

	public String getFifthValue() {
		return String.valueOf(fifthValue);
	}

	public String getSixthValue() {
		return String.valueOf(sixthValue);
	}

	public String getSeventhValue() {
		return String.valueOf(seventhValue);
	}

	public String getEighthValue() {
		return String.valueOf(eighthValue);
	}

	public String getNinthValue() {
		return String.valueOf(ninthValue);
	}

	public int getPageSize() {
		return pageSize;
	}

	/** The fourth value, which the warrant list's type spinner chooses. */
	public int getType() {
		return fourthValue;
	}

	public void setType(int type) {
		this.fourthValue = type;
	}

	/** The page index, kept as the ninth value. */
	public int getPage() {
		return ninthValue;
	}

	public void setPage(int page) {
		this.ninthValue = page;
	}

	/** 1 marks a query by issuer from the option menu. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 3 marks a warrant screening; StockInfoView then titles its bar with the first code alone. */
	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
