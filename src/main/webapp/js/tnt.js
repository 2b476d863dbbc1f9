/*
 * The client-side functions the console's components call (DojoBindableDataView,
 * DojoSuggestionList and TNTFeedbackPanel of the framework; DataViewPanel, ReportFilterLinkGenerator), and
 * the dojo.addOnLoad their scripts are wrapped in. Plain DOM, no library.
 */
var dojo = window.dojo || {
	addOnLoad: function (f) {
		if (document.readyState === 'complete') { f(); } else { window.addEventListener('load', f); }
	}
};

/* The report forms' graph toggle (ReportForm calls it on load when the user hid the charts; its
   Show/Hide links keep that choice for the next pages): hides or shows the charts' tables. */
function toggleGraphs() {
	tnt.chartsHidden = !tnt.chartsHidden;
	for (var id in tnt.charts) { tnt.showChart(id); }
}

var tnt = {
	noLoadingMsg: false,
	noWicketAjaxConnect: false,

	/* Charts (FusionChart, its Ajax updates, the realtime ChartDataSource): no chart renderer; the
	   element a chart renders into shows the chart's data (its FusionCharts XML) as a table: a row
	   per category (or per set) and a column per dataset, the values as served; a node map's nodes
	   and their connections; a realtime chart also the latest values of its dataStreamURL. */
	charts: {},
	chartsHidden: false,

	showChart: function (elementId) {
		var el = document.getElementById(elementId);
		if (el) { el.style.display = tnt.chartsHidden ? 'none' : ''; }
	},

	createFusionChart: function (rootDir, chartId, elementId, movieFile, noDataText, width, height, xml) {
		tnt.charts[elementId] = noDataText;
		tnt.showChart(elementId);
		tnt.updateFusionChart(chartId, elementId, xml);
	},

	updateFusionChart: function (chartId, elementId, xml) {
		var el = document.getElementById(elementId);
		if (!el) { return; }
		el.innerHTML = '';
		var chart = xml ? new DOMParser().parseFromString(xml, 'text/xml').documentElement : null;
		var table = chart && chart.nodeName === 'chart' ? tnt.chartTable(chart) : null;
		if (!table) {
			var none = document.createElement('p');
			none.textContent = tnt.charts[elementId] || '';
			el.appendChild(none);
			return;
		}
		el.appendChild(table);
		var stream = chart.getAttribute('dataStreamURL');
		if (stream) {
			var request = new XMLHttpRequest();
			request.onload = function () {
				var answer = {};
				request.responseText.replace(/([^&=]+)=([^&]*)/g, function (all, key, value) { answer[key] = value; });
				tnt.chartRow(table, answer.label, (answer.value || '').split('|'));
			};
			request.open('GET', stream);
			request.send();
		}
	},

	/* @return a table of the chart's data, or null when it has none */
	chartTable: function (chart) {
		var table = document.createElement('table');
		table.border = 1;
		var title = [chart.getAttribute('caption'), chart.getAttribute('subCaption')].filter(Boolean).join(' - ');
		if (title) { table.createCaption().textContent = title; }
		var datasets = [];
		var all = chart.getElementsByTagName('dataset');
		for (var d = 0; d < all.length; d++) {
			if (all[d].getElementsByTagName('dataset').length === 0) { datasets.push(all[d]); }
		}
		var categories = chart.getElementsByTagName('category');
		var rows = 0;
		if (categories.length > 0) {
			var names = [chart.getAttribute('xAxisName') || ''];
			for (d = 0; d < datasets.length; d++) { names.push(datasets[d].getAttribute('seriesName') || ''); }
			tnt.chartRow(table, null, names, 'th');
			for (var c = 0; c < categories.length; c++) {
				var values = [];
				for (d = 0; d < datasets.length; d++) {
					var set = datasets[d].getElementsByTagName('set')[c];
					values.push(set ? set.getAttribute('value') : '');
				}
				tnt.chartRow(table, categories[c], values);
				rows++;
			}
		} else {
			var sets = chart.getElementsByTagName('set');
			var ids = {};
			tnt.chartRow(table, null, [chart.getAttribute('xAxisName') || '', chart.getAttribute('yAxisName') || ''], 'th');
			for (var s = 0; s < sets.length; s++) {
				ids[sets[s].getAttribute('id')] = sets[s].getAttribute('name');
				if (sets[s].getAttribute('label') || sets[s].getAttribute('name')) {
					tnt.chartRow(table, sets[s], [sets[s].getAttribute('value') || '']);
					rows++;
				}
			}
			// a node map's connections, through the unnamed points on them
			var connectors = chart.getElementsByTagName('connector');
			var via = {};
			for (var k = 0; k < connectors.length; k++) {
				if (!ids[connectors[k].getAttribute('from')]) { via[connectors[k].getAttribute('from')] = connectors[k].getAttribute('to'); }
			}
			for (k = 0; k < connectors.length; k++) {
				var to = connectors[k].getAttribute('to');
				while (via[to]) { to = via[to]; }
				if (ids[connectors[k].getAttribute('from')]) {
					tnt.chartRow(table, null, [ids[connectors[k].getAttribute('from')] + ' - ' + (ids[to] || to), connectors[k].getAttribute('label') || '']);
				}
			}
		}
		return rows > 0 || chart.getAttribute('dataStreamURL') ? table : null;
	},

	/* Adds a row: the label of an element (label, name or id) or a text, then the values. */
	chartRow: function (table, label, values, cell) {
		var row = table.insertRow(-1);
		if (label !== null) {
			var head = document.createElement('th');
			head.textContent = (label && label.getAttribute ? label.getAttribute('label') || label.getAttribute('name')
				|| label.getAttribute('id') || '' : label || '').replace(/<br\s*\/?>/gi, ' ');
			row.appendChild(head);
		}
		for (var v = 0; v < values.length; v++) {
			var td = document.createElement(cell || 'td');
			td.textContent = values[v];
			row.appendChild(td);
		}
	},

	/* Fills the table (element id = the data view's id) with one row per object: a cell per header
	   cell that carries a "field" attribute, in their order. Values may hold links (HTML). */
	updateTableData: function (id, rows) {
		var table = document.getElementById(id);
		if (!table) { return; }
		var fields = [];
		var heads = table.querySelectorAll('[field]');
		for (var i = 0; i < heads.length; i++) { fields.push(heads[i].getAttribute('field')); }
		var body = table.querySelector('tbody.tntData');
		if (!body) {
			body = document.createElement('tbody');
			body.className = 'tntData';
			table.appendChild(body);
		}
		var html = '';
		for (var r = 0; r < rows.length; r++) {
			html += '<tr>';
			for (var f = 0; f < fields.length; f++) {
				var value = rows[r][fields[f]];
				html += '<td>' + (value === undefined || value === null ? '' : value) + '</td>';
			}
			html += '</tr>';
		}
		body.innerHTML = html;
	},

	tableLoadingById: function (id) {
		if (!tnt.noLoadingMsg) { tnt.updateTableData(id, []); }
		tnt.noLoadingMsg = false;
	},

	/* Shows the chosen value of a suggestion list: state = {label, value}. */
	updateSelect: function (id, state) {
		var el = document.getElementById(id);
		if (!el) { return; }
		if (el.tagName === 'SELECT') {
			var option = document.createElement('option');
			option.value = state.value;
			option.text = state.label;
			option.selected = true;
			el.appendChild(option);
		} else {
			el.value = state.value;
		}
	},

	feedback: {
		setOk: function (message) { tnt.feedback.show('feedbackPanelINFO', message); },
		setError: function (message) { tnt.feedback.show('feedbackPanelERROR', message); },
		clear: function () { tnt.feedback.show('', null); }
	},

	/* A chart's link: the report's URL (Base64, ReportFilterLinkGenerator) and its filter. */
	filter: {
		gotoUrl: function (url, filter) { window.location.href = atob(url) + (filter || ''); }
	}
};

/* Lists whose rows are chosen (the policy pages): a header cell with a "checkbox" attribute shows
   its field as a check box of that name (the rows' ids, posted with the form), ticked for a row the
   data marks "selected". */
(function () {
	var fill = tnt.updateTableData;
	tnt.updateTableData = function (id, rows) {
		fill(id, rows);
		var table = document.getElementById(id);
		if (!table) { return; }
		var heads = table.querySelectorAll('[field]');
		var trs = table.querySelectorAll('tbody.tntData tr');
		for (var i = 0; i < heads.length; i++) {
			var name = heads[i].getAttribute('checkbox');
			for (var r = 0; name && r < trs.length; r++) {
				var box = document.createElement('input');
				box.type = 'checkbox';
				box.name = name;
				box.value = trs[r].cells[i].textContent;
				box.checked = rows[r].selected === 'true';
				trs[r].cells[i].innerHTML = '';
				trs[r].cells[i].appendChild(box);
			}
		}
	};
})();

/* A list's Delete deletes the ticked rows (DataViewForm and the list forms read the rows posted as
   tableListCheckbox): with none ticked it posts nothing. */
document.addEventListener('click', function (e) {
	var form = e.target.name === 'tableListSelectedActionDelete' ? e.target.form : null;
	if (form && !form.querySelector('input[name="tableListCheckbox"]:checked')) { e.preventDefault(); }
}, true);

/* Suggestion lists in a text field (the policy rules' source, destination and application): the
   field holds the chosen object's id, which the list reads back, and shows its name as its title. */
(function () {
	var show = tnt.updateSelect;
	tnt.updateSelect = function (id, state) {
		show(id, state);
		var el = document.getElementById(id);
		if (el && el.tagName === 'INPUT') {
			el.value = state.value;
			el.title = state.label;
		}
	};
})();

/* Drill-down links (the connection details to their intervals): a header cell with a "drilldown"
   attribute (a page's URL) makes each cell of its column, name::value pairs, a link to that page
   with the pairs as its path parameters. */
(function (fill) {
	tnt.updateTableData = function (id, rows) {
		fill(id, rows);
		var table = document.getElementById(id);
		var heads = table ? table.querySelectorAll('[field]') : [];
		for (var f = 0; f < heads.length; f++) {
			var url = heads[f].getAttribute('drilldown');
			var trs = url ? table.querySelectorAll('tbody.tntData tr') : [];
			for (var r = 0; r < trs.length; r++) {
				var link = document.createElement('a');
				link.href = url + '/' + trs[r].cells[f].textContent.split(',').map(function (pair) {
					return pair.split('::').map(encodeURIComponent).join('/');
				}).join('/');
				link.textContent = heads[f].textContent;
				trs[r].cells[f].textContent = '';
				trs[r].cells[f].appendChild(link);
			}
		}
	};
})(tnt.updateTableData);

/* Row selection of the list pages: a header cell with a "select" attribute makes each cell of its
   column a checkbox named by that attribute, whose value is the cell's value (the row's id), so
   the list form's buttons submit the chosen rows (e.g. select="tableListCheckbox"). */
(function (fill) {
	tnt.updateTableData = function (id, rows) {
		fill(id, rows);
		var table = document.getElementById(id);
		var heads = table ? table.querySelectorAll('[field]') : [];
		for (var f = 0; f < heads.length; f++) {
			var name = heads[f].getAttribute('select');
			var cells = name ? table.querySelectorAll('tbody.tntData tr > td:nth-child(' + (f + 1) + ')') : [];
			for (var c = 0; c < cells.length; c++) {
				var box = document.createElement('input');
				box.type = 'checkbox';
				box.name = name;
				box.value = cells[c].textContent;
				cells[c].textContent = '';
				cells[c].appendChild(box);
			}
		}
	};
})(tnt.updateTableData);

/* Feedback of Ajax answers (TNTFeedbackPanel.getFeedbackPanel*JS): the page's feedback panel is the
   element TNTFeedbackPanel marks with a class starting with pageMsg; the message goes in as the
   panel lists its own. The dojo.html.hide and $ the appliance settings page calls hide an element. */
tnt.feedback.show = function (cls, message) {
	var panel = document.querySelector('.feedbackPanel, [class^="pageMsg"]');
	if (panel) { panel.innerHTML = message ? '<ul><li class="' + cls + '"><span>' + message + '</span></li></ul>' : ''; }
};
dojo.html = dojo.html || {
	hide: function (el) {
		el = typeof el === 'string' ? document.getElementById(el) : el;
		if (el) { el.style.display = 'none'; }
	}
};
var $ = window.$ || function (id) { return document.getElementById(id); };

/* Suggestion lists (006 DojoSuggestionList: an input whose dataUrl answers the [label, value] pairs
   matching a text; the inspector forms). The input becomes hidden and posts the value;
   a text box beside it shows the label and offers the matches of what is typed (a text that
   matches no label is posted as it is). */
(function () {
	var labels = {};
	function box(input) { return document.getElementById(input.id + '-label'); }
	function suggest(input) {
		var text = document.createElement('input'), list = document.createElement('datalist');
		var values = labels[input.id] = {};
		text.type = 'text';
		text.id = input.id + '-label';
		list.id = input.id + '-suggestions';
		text.setAttribute('list', list.id);
		input.type = 'hidden';
		input.parentNode.insertBefore(text, input);
		input.parentNode.insertBefore(list, input);
		text.addEventListener('input', function () {
			input.value = values.hasOwnProperty(text.value) ? values[text.value] : text.value;
			var request = new XMLHttpRequest();
			request.open('GET', input.getAttribute('dataUrl').replace('%{searchString}', encodeURIComponent(text.value)));
			request.onload = function () {
				var pairs = JSON.parse(request.responseText);
				list.innerHTML = '';
				for (var i = 0; i < pairs.length; i++) {
					values[pairs[i][0]] = pairs[i][1];
					var option = document.createElement('option');
					option.value = pairs[i][0];
					list.appendChild(option);
				}
				if (values.hasOwnProperty(text.value)) { input.value = values[text.value]; }
			};
			request.send();
		});
	}
	var show = tnt.updateSelect;
	tnt.updateSelect = function (id, state) {
		var input = document.getElementById(id);
		if (!input || !box(input)) { show(id, state); return; }
		input.value = state.value;
		box(input).value = state.label;
		labels[id][state.label] = state.value;
	};
	dojo.addOnLoad(function () {
		var inputs = document.querySelectorAll('input[dataUrl]');
		for (var i = 0; i < inputs.length; i++) { suggest(inputs[i]); }
	});
})();
