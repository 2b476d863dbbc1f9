package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

/**
 * This class is used to convert the data for a "rollup" bar chart.
 * The value of each row is counted against the first rollup key
 * whose predicate accepts it.  The result is a single row holding
 * the count for each rollup key.
 */
public class RollupChartDataPreProcessor<K> extends LoggingObject implements ChartDataPreProcessor {
	private int valueIndex;
	private List<Predicate<Number>> labelPredicates;
	private List<K> rollupKeys;
	private boolean includeKeysInRollupValues;
	
	/**
	 * Constructor.
	 * @param valueIndex index of the value in each row
	 * @param rollupKeys keys of the rollup columns
	 * @param labelPredicates predicates deciding which key a value applies to, one per key
	 * @param includeKeysInRollupValues whether each rollup value is prefixed with its key
	 */
	public RollupChartDataPreProcessor(
			int valueIndex,
			List<K> rollupKeys, 
			List<Predicate<Number>> labelPredicates, 
			boolean includeKeysInRollupValues) {

		this.valueIndex = valueIndex;
		this.rollupKeys = rollupKeys;
		this.labelPredicates = labelPredicates;
		this.includeKeysInRollupValues = includeKeysInRollupValues;
	}

	protected Integer getValueIndex() {
		return this.valueIndex;
	}

	protected List<Predicate<Number>> getLabelPredicates() {
		return this.labelPredicates;
	}

	protected void setLabelPredicates(List<Predicate<Number>> labelPredicates) {
		this.labelPredicates = labelPredicates;
	}

	protected List<K> getRollupKeys() {
		return this.rollupKeys;
	}
	
	
	/**
	 * Adds one to the count of the first rollup key whose predicate
	 * accepts the value.
	 * 
	 * @param labelRollupValueMap A map containing keys vs counts.
	 * @param value The value to be counted.  If null nothing is counted.
	 */
	protected void updateRollupDataMap(
			Map<K, Integer> labelRollupValueMap, 
			Number value) {

		Integer rollupValue = null;
		int j;
		
		if (value != null) {
			for (j = 0; j < getRollupKeys().size(); j++){
				if (isDebugEnabled()) {
					debug("Determing whether value applies to key: " + getRollupKeys().get(j) );
				}
				// Predicates are tried in key order, and the first match wins. A value matching
				// none of them is not counted.
				if (getLabelPredicates().get(j).evaluate(value)) {
					rollupValue = labelRollupValueMap.get(getRollupKeys().get(j));
					if (rollupValue == null){
						// The first hit for a key starts its count at zero before incrementing.
						rollupValue = 0;
					}
					rollupValue++;
					labelRollupValueMap.put(getRollupKeys().get(j), rollupValue);
					if (isDebugEnabled()) {
						debug("Value applied to key.  New count is: " + rollupValue);
					}
					break;
				}
			}
		}
	}		
	
	/**
	 * Appends the rollup values for each key to the row.
	 * @param labelRollupValueMap A map containing keys vs counts.
	 * @param row The row to append the data on.
	 */
	protected void appendRollupValues(Map<K, Integer> labelRollupValueMap, List row) {
		for(K label : getRollupKeys()){
			// Keys are emitted in list order, and keys with no hits show "0". For example, with
			// keys A and B, prefixing on, and counts {A=3}, the row gets "A:3" and "B:0".
			row.add((this.includeKeysInRollupValues? 
					label + ":" : "")
					+ (labelRollupValueMap.containsKey(label) ?  (Serializable) labelRollupValueMap.get(label) : "0"));
		}
	}
	
	/**
	 * Get the number at the given row index.  Will throw if row given isn't a Number
	 */
	protected Number getRowNumber(List row, int index, boolean nullAsZero) {
		// A non-Number in this column throws ClassCastException.
		Number num = (Number)row.get(index);
		
		num = (num == null && nullAsZero) ? Integer.valueOf(0) : num;
		
		return num;
	}
	
	/**
	 * This is an override point for per-row handling. The rollupState map is shared across all
	 * rows of one call.
	 */
	protected void processRow(
			Map<K, Integer> labelRollupValueMap,
			List inputRow,
			Map<String, Object> rollupState) {
		// A null value stays null, so that row is skipped rather than counted as zero.
		Number rowValue = getRowNumber(inputRow, getValueIndex(), false);
		
		updateRollupDataMap(labelRollupValueMap, rowValue);
	}
	
	/**
	 * This is an override point for building the output. By default it always returns exactly one
	 * row, even when the data is empty.
	 */
	protected List<List> generateResultList(
			Map<K, Integer> labelRollupValueMap,
			Map<String, Object> rollupState) {
		
		List<List> resultList = null;
		
		// Returned list is only one row.
		resultList = new ArrayList<List>(1);
		
		// Create the row.
		resultList.add(new ArrayList());
		
		// Create the row, add the rolled up values.
		appendRollupValues(labelRollupValueMap, resultList.get(0));
		
		return resultList;
	}
	
	/**
	 * Counts the values of all rows against the rollup keys and returns
	 * a single row with the counts.
	 * 
	 * @param data The rows to be rolled up.
	 * @return A list holding the single rollup row.
	 */
	public List<List> processChartData(List<List> data) {
		Map<String, Object> rollupState = null;
		List<List> resultList = null;
		Map<K, Integer> labelRollupValueMap = null;
		
		// The keys and predicates are paired by index, so their lengths must match.
		if (getRollupKeys().size() != getLabelPredicates().size()){
			throw new IllegalArgumentException("length of labels and predicates are different");
		}
		
		if (isTraceEnabled()) {
			trace("Processing data: " + data);
		}

		// Fresh maps are made on every call, so counts never carry over between charts.
		rollupState = new HashMap<String, Object>();
		
		labelRollupValueMap = new HashMap<K, Integer>();

		int i = 0;
		for (i = 0; i < data.size(); i++) {
			processRow(labelRollupValueMap, data.get(i), rollupState);
		}

		resultList = generateResultList(labelRollupValueMap, rollupState);
		
		if (isDebugEnabled()) {
			debug("Processed list is: " + resultList);
		}
		return resultList;
	}
}
