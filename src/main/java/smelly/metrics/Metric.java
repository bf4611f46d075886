package smelly.metrics;

/**
 * A value measured by a calculator: type 0 marks a class metric, 1 a method metric.
 */
public abstract class Metric {

	private String id;
	private float value;
	private int type;

	public Metric(String id, float value, int type) {
		this.id = id;
		this.value = value;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public float getValue() {
		return value;
	}

	public int getType() {
		return type;
	}

	/**
	 * @return the fields of the metric as a record of the CSV files
	 */
	public abstract String[] toRecord();
}
