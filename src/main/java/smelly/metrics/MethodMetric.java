/*
 * Holds one method-level metric, typed as Calculator.METHOD, with the method and compilation unit
 * it belongs to, and turns it into a four-column CSV record.
 */
package smelly.metrics;

import smelly.calculators.Calculator;

public class MethodMetric extends Metric {

	private String method;
	private String compUnit;
	
	public MethodMetric(String id, float value, String compUnit, String method) {
		super(id, value, Calculator.METHOD);
		this.compUnit = compUnit;
		this.method = method;
	}

	public String getCompUnit() {
		return compUnit;
	}

	public void setCompUnit(String compUnit) {
		this.compUnit = compUnit;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	@Override
	public String[] toRecord() {
		// Order method, compUnit, id, value matches the Metodo;Classe;metrica;valor header;
		// String.valueOf turns a value of 3f into "3.0".
		return new String[]{getMethod(), compUnit, getId(), String.valueOf(getValue())};
	}
}
