/*
 * Derives tight class cohesion from per-method field sets: the count of method pairs whose sets
 * share a field, divided by the possible pairs for the given method count.
 */
package smelly.calculators.cohesion;

import java.util.Vector;

public class CohesionCalculator {
	private static float measureNumberOfDirectConnectivity(Vector<FieldSet> setOfMethodsFields) { // NDC
		int ndc = 0;
		int noCommon = 0;
		// Each unordered pair is checked once, with j always below i, so n sets take n(n-1)/2
		// comparisons.
		for (int i = 1; i < setOfMethodsFields.size(); i++) {
			for (int j = 0; j < i; j++) {
				if (setOfMethodsFields.get(i).intersects(setOfMethodsFields.get(j))) {
					ndc++;
				} else {
					noCommon++;
				}
			}
		}
		return ndc;
	}

	private static float measureNumberPairs(int numOfMethods) { // NP
		// Never below 1, so zero or one method gives a divisor of 1; four methods give 6.
		return Math.max(1, numOfMethods * (numOfMethods - 1) / 2);
	}

	public static float getTightClassCohesion(int numOfMethods, Vector<FieldSet> setOfMethodsFields) {
		return measureNumberOfDirectConnectivity(setOfMethodsFields) / measureNumberPairs(numOfMethods);
	}
}
