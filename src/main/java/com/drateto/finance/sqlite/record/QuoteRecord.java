/*
 * Data holder for a quote with identifying strings, display text, six extra slots, a level and
 * three boolean flags. As a GroupRecord it takes part in snapshotAll and finalizeAll without any
 * encryption: snapshot returns a copy and finalizeRecord returns the record itself.
 */
package com.drateto.finance.sqlite.record;

import com.drateto.finance.sqlite.contract.GroupRecord;

public class QuoteRecord implements GroupRecord {
	private String code;
	private String name;
	private String market;
	private String category;
	
	private String title;
	private String subtitle;
	private String summary;
	private String url;
	private String imageUrl;

	private String note;
	private String extraA;
	private String extraB;
	private String extraC;
	private String extraD;
	private String extraE;
	private String extraF;
	
	private int level;
	/**
	 * The three flags default to false and carry over into copies.
	 */
	private boolean pinned=false;
	private boolean hidden=false;
	private boolean locked=false;
	
	@Override
	public Object snapshot() {
		return this.copy();
	}

	@Override
	public Object finalizeRecord() {
		return this.self();
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getMarket() {
		return market;
	}
	
	public void setMarket(String market) {
		this.market = market;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getExtraA() {
		return extraA;
	}
	
	public void setExtraA(String extraA) {
		this.extraA = extraA;
	}
	
	public String getExtraB() {
		return extraB;
	}
	
	public void setExtraB(String extraB) {
		this.extraB = extraB;
	}
	
	public String getExtraC() {
		return extraC;
	}
	
	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}
	
	public String getExtraD() {
		return extraD;
	}
	
	public void setExtraD(String extraD) {
		this.extraD = extraD;
	}
	
	public String getExtraE() {
		return extraE;
	}
	
	public void setExtraE(String extraE) {
		this.extraE = extraE;
	}
	
	public String getExtraF() {
		return extraF;
	}
	
	public void setExtraF(String extraF) {
		this.extraF = extraF;
	}
	
	public void setLevel(int level) {
		this.level=level;
	}
	
	public int getLevel() {
		return level;
	}
	
	public QuoteRecord copy(){
		// Copies each of the twenty fields: the int and three flags directly, the sixteen Strings
		// through their setters. The setter order has no effect since each setter only assigns its
		// own field. A field added later must be added here too, or copies will lose it.
		QuoteRecord newRecord = new QuoteRecord();
		
		newRecord.level = level;
		newRecord.pinned = pinned;
		newRecord.hidden = hidden;
		newRecord.locked = locked;
		newRecord.setCode(code);
		newRecord.setNote(note);
		newRecord.setExtraF(extraF);
		newRecord.setExtraE(extraE);
		newRecord.setExtraA(extraA);
		newRecord.setSummary(summary);
		newRecord.setSubtitle(subtitle);
		newRecord.setExtraD(extraD);
		newRecord.setMarket(market);
		newRecord.setName(name);
		newRecord.setCategory(category);
		newRecord.setUrl(url);
		newRecord.setImageUrl(imageUrl);
		newRecord.setTitle(title);
		newRecord.setExtraC(extraC);
		newRecord.setExtraB(extraB);
		
		return newRecord;
	}
	
	public QuoteRecord self(){
		return this;
	}
}
