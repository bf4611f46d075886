/*
 * Holds one class-level metric, typed as Calculator.CLASS, together with the compilation unit it
 * belongs to, and turns it into a three-column CSV record.
 */
package smelly.metrics;

import smelly.calculators.Calculator;

public class ClassMetric extends Metric {

	private String compUnit;
	
	public ClassMetric(String id, float value, String compUnit) {
		super(id, value, Calculator.CLASS);
		this.compUnit = compUnit;
	}

	public String getCompUnit() {
		return compUnit;
	}

	public void setCompUnit(String compUnit) {
		this.compUnit = compUnit;
	}

	@Override
	public String[] toRecord() {
		// Column order compUnit, id, value matches the Classe;metrica;valor header that
		// SmellyStore writes.
		return new String[]{compUnit, getId(), String.valueOf(getValue())};
	}
	
}
