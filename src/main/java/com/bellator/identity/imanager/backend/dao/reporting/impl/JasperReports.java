/*
 * Builds and writes JasperReports output for the reporting code. table lays out in-memory rows as
 * a generated landscape table design, then compiles and fills it from maps. fill compiles a JRXML
 * template and runs its query on a given connection. export turns either result into the bytes of
 * one ExportFormat, and contentType gives the matching media type. The class holds no state, so
 * its methods need no call order.
 */
package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.identity.common.export.ExportFormat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRPptxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.type.OrientationEnum;
import net.sf.jasperreports.export.Exporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/**
 * Reports through JasperReports: the rows of a report laid out as a table, a custom report
 * template (JRXML) filled from the database, and either written in an {@link ExportFormat} (DOC,
 * PPT and XLS as the Office Open XML documents of Word, PowerPoint and Excel).
 */
public final class JasperReports {

	/**
	 * Page size in report units; the width exceeds the height for the landscape layout, and the
	 * usable width is 842 - 2 * 20 = 802.
	 */
	private static final int PAGE_WIDTH = 842;

	private static final int PAGE_HEIGHT = 595;

	private static final int MARGIN = 20;

	/**
	 * Height of every text element and table row, and the step by which the title band grows per
	 * line.
	 */
	private static final int LINE = 16;

	private JasperReports() {
	}

	/**
	 * @param title the title, then the lines under it (null lines are left out)
	 * @param headers the column titles
	 * @param rows the rows, a value for each column
	 * @return the rows as a table on landscape pages
	 */
	public static JasperPrint table(String[] title, List<String> headers, List<List> rows) throws JRException {
		JasperDesign design = new JasperDesign();
		design.setName("report");
		design.setOrientation(OrientationEnum.LANDSCAPE);
		design.setPageWidth(PAGE_WIDTH);
		design.setPageHeight(PAGE_HEIGHT);
		design.setLeftMargin(MARGIN);
		design.setRightMargin(MARGIN);
		design.setTopMargin(MARGIN);
		design.setBottomMargin(MARGIN);
		int width = PAGE_WIDTH - 2 * MARGIN;
		design.setColumnWidth(width);
		JRDesignBand titleBand = new JRDesignBand();
		for (String line : title) {
			if (line != null) {
				// Each non-null line sits at the band's current height, and only the first (height
				// still 0) is bold, so three non-null lines give a band 48 high with the top one
				// bold.
				titleBand.addElement(text(line, 0, titleBand.getHeight(), width, titleBand.getHeight() == 0));
				titleBand.setHeight(titleBand.getHeight() + LINE);
			}
		}
		design.setTitle(titleBand);
		JRDesignBand header = new JRDesignBand();
		header.setHeight(LINE);
		JRDesignBand detail = new JRDesignBand();
		detail.setHeight(LINE);
		// The usable width is split evenly: 802 / 5 headers = 160 per column, with 2 units left
		// over. Math.max keeps an empty header list from dividing by zero.
		int columnWidth = width / Math.max(headers.size(), 1);
		for (int i = 0; i < headers.size(); i++) {
			JRDesignField field = new JRDesignField();
			// Fields are named c0, c1, ... by column position, matching the keys each row map is
			// given below.
			field.setName("c" + i);
			field.setValueClass(String.class);
			design.addField(field);
			header.addElement(text(headers.get(i), i * columnWidth, 0, columnWidth, true));
			JRDesignTextField value = new JRDesignTextField();
			value.setX(i * columnWidth);
			value.setWidth(columnWidth);
			value.setHeight(LINE);
			// Long values stretch the row instead of being cut, and a null value prints blank.
			value.setStretchWithOverflow(true);
			value.setBlankWhenNull(true);
			value.setFontSize(7f);
			value.setExpression(new JRDesignExpression("$F{c" + i + "}"));
			detail.addElement(value);
		}
		design.setColumnHeader(header);
		((JRDesignSection) design.getDetailSection()).addBand(detail);
		DateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Map<String, ?>> values = new ArrayList<Map<String, ?>>();
		for (List row : rows) {
			Map<String, Object> line = new HashMap<String, Object>();
			// Values beyond the header count are dropped, and a short row leaves its last fields
			// absent, which fill as null and print blank. Dates print as yyyy-MM-dd HH:mm:ss,
			// anything else through String.valueOf.
			for (int i = 0; i < headers.size() && i < row.size(); i++) {
				Object value = row.get(i);
				line.put("c" + i, value == null ? null : value instanceof Date ? dates.format((Date) value) : String
						.valueOf(value));
			}
			values.add(line);
		}
		// The generated design is compiled on each call and takes no parameters; each row map
		// becomes one record of the data source.
		return JasperFillManager.fillReport(JasperCompileManager.compileReport(design), new HashMap<String, Object>(),
				new JRMapCollectionDataSource(values));
	}

	/**
	 * Fills a report template (JRXML) from the database: its query runs on the connection, and the
	 * parameters it declares take their values from the map.
	 */
	public static JasperPrint fill(InputStream template, Map<String, Object> parameters, Connection connection)
			throws JRException {
		// The template is compiled on every call. The connection is used but not closed here, so
		// the caller keeps ownership of it.
		JasperReport report = JasperCompileManager.compileReport(template);
		return JasperFillManager.fillReport(report, parameters, connection);
	}

	/**
	 * @return the report written in the format
	 */
	public static byte[] export(JasperPrint print, ExportFormat format) throws JRException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Exporter exporter;
		// The whole output is buffered in memory. CSV and HTML are written as UTF-8 text, the
		// other formats as binary streams.
		switch (format) {
		case CSV:
			JRCsvExporter csv = new JRCsvExporter();
			csv.setExporterOutput(new SimpleWriterExporterOutput(out, "UTF-8"));
			exporter = csv;
			break;
		case HTML:
			HtmlExporter html = new HtmlExporter();
			html.setExporterOutput(new SimpleHtmlExporterOutput(out, "UTF-8"));
			exporter = html;
			break;
		case PDF:
			JRPdfExporter pdf = new JRPdfExporter();
			pdf.setExporterOutput(new SimpleOutputStreamExporterOutput(out));
			exporter = pdf;
			break;
		case DOC:
			JRDocxExporter docx = new JRDocxExporter();
			docx.setExporterOutput(new SimpleOutputStreamExporterOutput(out));
			exporter = docx;
			break;
		case PPT:
			JRPptxExporter pptx = new JRPptxExporter();
			pptx.setExporterOutput(new SimpleOutputStreamExporterOutput(out));
			exporter = pptx;
			break;
		// Any format not named above is written as an XLSX workbook.
		default:
			JRXlsxExporter xlsx = new JRXlsxExporter();
			xlsx.setExporterOutput(new SimpleOutputStreamExporterOutput(out));
			exporter = xlsx;
		}
		exporter.setExporterInput(new SimpleExporterInput(print));
		exporter.exportReport();
		return out.toByteArray();
	}

	/**
	 * @return the media type of the format
	 */
	public static String contentType(ExportFormat format) {
		// Must stay in step with the switch in export, where the default likewise means the XLSX
		// spreadsheet.
		switch (format) {
		case CSV:
			return "text/csv";
		case HTML:
			return "text/html";
		case PDF:
			return "application/pdf";
		case DOC:
			return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		case PPT:
			return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
		default:
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		}
	}

	private static JRDesignStaticText text(String text, int x, int y, int width, boolean bold) {
		JRDesignStaticText element = new JRDesignStaticText();
		element.setText(text);
		element.setX(x);
		element.setY(y);
		element.setWidth(width);
		element.setHeight(LINE);
		element.setBold(bold);
		// Bold header text is 8 point and plain text 7 point, matching the 7 point table cells.
		element.setFontSize(bold ? 8f : 7f);
		return element;
	}
}
