// Stand-in for the framework's report workbook builder: writes a tab-separated file into the first
// sheet of a copy of a template workbook (or of an empty one), as .xlsx, through Apache POI.
package io.mitenix.alexandria.office;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

public class ExcelReportBuilder {
	/**
	 * Plain numbers become numeric cells; any other text, including numbers with leading zeros
	 * (codes) or grouping signs, stays text.
	 */
	static final Pattern Number = Pattern.compile("-?(0|[1-9][0-9]*)(\\.[0-9]+)?");
	private File template;

	public static ExcelReportBuilder create() {
		return new ExcelReportBuilder();
	}

	/**
	 * A template that doesn't exist, or is empty, counts as none.
	 */
	public ExcelReportBuilder template(File template) {
		this.template = template;
		return this;
	}

	/**
	 * The file's lines go to the rows after those the template's first sheet already has, one
	 * cell per tab-separated value. The workbook is read whole into the returned stream.
	 */
	public InputStream build(File tsv) throws IOException {
		try (Workbook workbook = workbook()) {
			Sheet sheet = workbook.getNumberOfSheets() > 0 ? workbook.getSheetAt(0) : workbook.createSheet();
			int index = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
			List<String> lines = Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8);
			for (String line : lines) write(sheet.createRow(index++), line.split("\t", -1));
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			workbook.write(result);
			return new ByteArrayInputStream(result.toByteArray());
		}
	}

	private Workbook workbook() throws IOException {
		if (template == null || !template.exists() || template.length() == 0) return new XSSFWorkbook();
		try (InputStream stream = new FileInputStream(template)) {
			return new XSSFWorkbook(stream);
		}
	}

	private static void write(Row row, String[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].isEmpty()) continue;
			if (Number.matcher(values[i]).matches()) row.createCell(i).setCellValue(Double.parseDouble(values[i]));
			else row.createCell(i).setCellValue(values[i]);
		}
	}
}
