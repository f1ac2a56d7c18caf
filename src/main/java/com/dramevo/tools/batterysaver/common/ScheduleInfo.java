/*
 * Holds integer schedule values (count, offset, limit, start, end, step, priority) and a text
 * label. Each field is private and reached only through a getter and setter pair. Nothing is
 * checked: the ints start at 0 and the label at null, and any value, including a negative one or a
 * start above end, is stored as given.
 */
package com.dramevo.tools.batterysaver.common;

public class ScheduleInfo {
    private int count;

    private int offset;
	private int limit;
    private String label;

    private int start;
    private int end;
    private int step;
    private int priority;

    public int getCount()
    {
    	return count;
    }

    public void setLabel(String label)
    {
    	this.label = label;
    }

    public void setCount(int count)
    {
    	this.count =  count;
    }

    public int getOffset()
    {
    	return offset;
    }

    public void setOffset(int offset)
    {
    	this.offset = offset;
    }

    public int getLimit()
    {
    	return limit;
    }

    public void setLimit(int limit)
    {
    	this.limit = limit;
    }


    public String getLabel() {
        return label;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
