package com.drateto.finance.data;

/**
 * kind is set by each subclass constructor: Article uses 1, Header uses 0.
 */
public abstract class ListEntry {
	
	/**
	 * define the item type: 1 for an article, 0 for a header
	 */
	public int kind;
	
	/**
	 * item label
	 */
	public String label = null;
	
	boolean hidden = false;
	
	boolean locked = false;
	
	public static class Article extends ListEntry {

		public Article() {
			this.kind = 1;
		}
		
		public int number;
		public String title;
		public String description;
		public long timestamp;
		
		public String getNumberText() {
			// One-digit numbers are padded: 5 gives "05".
			return (number<10)?"0"+String.valueOf(number):String.valueOf(number);
		}
		
		public boolean checked;
		
		public boolean important;
		
		public String author;
		
		public String category;
		
		/**
		 * Articles are equal when number matches and titles are equal or both null. All other
		 * fields are ignored.
		 */
		public boolean equals(Object o) {
			if(o instanceof Article) {
				Article bt = (Article)o;
				return bt.number == this.number
						&& (bt.title == null ? this.title == null : bt.title.equals(this.title));
			}
			return false;
		}
	}

	
	public static class Header extends ListEntry {
		
		public Header(String number) {
			this.kind = 0;
			this.text = number;
		}
		
		public String text;
	}
}
