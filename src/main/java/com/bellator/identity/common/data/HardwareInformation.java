/*
 * Serializable bean gathering a machine's hardware inventory. It holds make, model and serial
 * number, memory size, lists of CPUs, GPUs, displays, disks and external devices, printer counts
 * and per-printer details, and BIOS and TPM data. Every field starts as null, lists included, so a
 * caller must test for null before iterating. Getters return the stored references and setters
 * store the given ones, so changing a list read from here changes this inventory. The nested
 * PrinterInformation holds only the local and network printer counts.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.List;

/**
 * The hardware inventory of a machine.
 */
public class HardwareInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String make = null;

	private String model = null;

	private String serialNumber = null;

	private List<CpuInformation> cpus = null;

	/**
	 * Integer, so an unknown memory size stays null instead of showing 0 MB.
	 */
	private Integer memoryMb = null;

	private List<GpuInformation> gpus = null;

	private List<DisplayInformation> displays = null;

	private List<DiskInformation> disks = null;

	private List<ExternalDeviceInformation> externalDevices = null;

	/**
	 * The printer counts and the printer details list are set separately, and nothing here keeps
	 * the counts equal to the list's size.
	 */
	private PrinterInformation printerInformation = null;

	private List<PrinterDetails> printerDetails = null;

	private BiosInformation biosInformation = null;

	private TpmInformation tpmInformation = null;


	public HardwareInformation() {
		super();
	}

	/**
	 * @return the manufacturer of the machine
	 */
	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public List<CpuInformation> getCpus() {
		return cpus;
	}

	public void setCpus(List<CpuInformation> cpus) {
		this.cpus = cpus;
	}

	/**
	 * the size of the physical memory in MB
	 */
	public Integer getMemoryMb() {
		return memoryMb;
	}

	public void setMemoryMb(Integer memoryMb) {
		this.memoryMb = memoryMb;
	}

	public List<GpuInformation> getGpus() {
		return gpus;
	}

	public void setGpus(List<GpuInformation> gpus) {
		this.gpus = gpus;
	}

	public List<DisplayInformation> getDisplays() {
		return displays;
	}

	public void setDisplays(List<DisplayInformation> displays) {
		this.displays = displays;
	}

	public List<DiskInformation> getDisks() {
		return disks;
	}

	public void setDisks(List<DiskInformation> disks) {
		this.disks = disks;
	}

	public List<ExternalDeviceInformation> getExternalDevices() {
		return externalDevices;
	}

	public void setExternalDevices(List<ExternalDeviceInformation> externalDevices) {
		this.externalDevices = externalDevices;
	}

	public PrinterInformation getPrinterInformation() {
		return printerInformation;
	}

	public void setPrinterInformation(PrinterInformation printerInformation) {
		this.printerInformation = printerInformation;
	}

	public List<PrinterDetails> getPrinterDetails() {
		return printerDetails;
	}

	public void setPrinterDetails(List<PrinterDetails> printerDetails) {
		this.printerDetails = printerDetails;
	}

	public BiosInformation getBiosInformation() {
		return biosInformation;
	}

	public void setBiosInformation(BiosInformation biosInformation) {
		this.biosInformation = biosInformation;
	}

	public TpmInformation getTpmInformation() {
		return tpmInformation;
	}

	public void setTpmInformation(TpmInformation tpmInformation) {
		this.tpmInformation = tpmInformation;
	}

	/**
	 * The number of printers of a machine, local and network.
	 */
	public static class PrinterInformation implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Both counts start at 0, so an unset count cannot be told apart from a machine with no
		 * printers.
		 */
		private int localCount = 0;

		private int networkCount = 0;

		public PrinterInformation() {
			super();
		}

		public int getLocalCount() {
			return localCount;
		}

		public void setLocalCount(int localCount) {
			this.localCount = localCount;
		}

		public int getNetworkCount() {
			return networkCount;
		}

		public void setNetworkCount(int networkCount) {
			this.networkCount = networkCount;
		}
	}
}
