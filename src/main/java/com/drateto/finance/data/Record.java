package com.drateto.finance.data;

/**
 * kind is set by each subclass constructor: DetailEntry uses 1, SimpleEntry uses 0.
 */
public abstract class Record {
	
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
	
	public static class DetailEntry extends Record {

		public DetailEntry() {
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

		/** the mail has been opened */
		public boolean archived;

		/** the mail has a text to fetch (GETMAILDC) when it is opened */
		public boolean hasContent = true;
		
		/**
		 * Articles are equal when number matches and titles are equal or both null. All other
		 * fields are ignored.
		 */
		public boolean equals(Object o) {
			if(o instanceof DetailEntry) {
				DetailEntry bt = (DetailEntry)o;
				return bt.number == this.number
						&& (bt.title == null ? this.title == null : bt.title.equals(this.title));
			}
			return false;
		}
	}

	
	public static class SimpleEntry extends Record {
		
		public SimpleEntry(String number) {
			this.kind = 0;
			this.text = number;
		}
		
		public String text;
	}
}
