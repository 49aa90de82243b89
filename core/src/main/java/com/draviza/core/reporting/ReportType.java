package com.draviza.core.reporting;

public enum ReportType {

	PDF("PDF"), XML("XML"), HTML("HTML"), CSV("CSV"), TEXT("TEXT"), XLS("XLS"), DOCX("DOCX"), XLSX("XLSX"),
	PPTX("PPTX"), RTF("RTF");

	private final String label;

	private ReportType(final String text) {
		this.label = text;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Compares the constant name with the given text, ignoring case.
	 */
	public boolean is(String typ) {
		// Matches the constant name, not the label; they are equal for every constant here. A null
		// argument gives false.
		return this.toString().equalsIgnoreCase(typ);
	}

}
