/*
 * The client-side functions the console's components call (006_base DojoBindableDataView,
 * DojoSuggestionList and TNTFeedbackPanel; 022 DataViewPanel, ReportFilterLinkGenerator), and
 * the dojo.addOnLoad their scripts are wrapped in. Plain DOM, no library.
 */
var dojo = window.dojo || {
	addOnLoad: function (f) {
		if (document.readyState === 'complete') { f(); } else { window.addEventListener('load', f); }
	}
};

var tnt = {
	noLoadingMsg: false,
	noWicketAjaxConnect: false,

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
			el.value = state.label;
		}
	},

	feedback: {
		show: function (cls, message) {
			var panel = document.querySelector('.feedbackPanel');
			if (panel) { panel.innerHTML = message ? '<li class="' + cls + '">' + message + '</li>' : ''; }
		},
		setOk: function (message) { tnt.feedback.show('feedbackPanelINFO', message); },
		setError: function (message) { tnt.feedback.show('feedbackPanelERROR', message); },
		clear: function () { tnt.feedback.show('', null); }
	},

	/* A chart's link: the report's URL (Base64, ReportFilterLinkGenerator) and its filter. */
	filter: {
		gotoUrl: function (url, filter) { window.location.href = atob(url) + (filter || ''); }
	}
};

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
