/*
 * Mutable span of list indexes from start to finish, inclusive, plus the position that caused the
 * request; the loader trims the start or finish of stored ranges in place.
 */
package app.list.range;

public class Range {
	private int start;
	private int finish;
	private int position;

	public Range(int start, int finish, int position) {
		this.start = start;
		this.finish = finish;
		this.position = position;
	}

	public int getStart() {
		return start;
	}

	public int getFinish() {
		return finish;
	}

    public int getPosition() {
        return position;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Copy, so later trims of the stored copy leave the given range unchanged.
     */
    public Range(Range range){
        this.start = range.start;
        this.finish = range.finish;
        this.position = range.position;
    }
}
