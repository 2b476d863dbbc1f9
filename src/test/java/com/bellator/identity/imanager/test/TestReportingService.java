package com.bellator.identity.imanager.test;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ArchivedReportContainer;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.ExportableReport;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.imanager.backend.dao.data.impl.HibernateArchivedReportDaoImpl;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;
import com.bellator.identity.imanager.backend.service.ReportingService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;

/**
 * Stands in for the reporting engine's reportingService (issue 16) while the program has none.
 * Added by test-context.xml, it puts one into a context of the program's services (one with a
 * summaryReportService) that lacks it, and adds nothing once the engine's own bean is there. It
 * works on the program's DAOs: the report of any name is the count of connection records of each
 * station group (reportDao), exported as CSV; the archived reports are listed newest first
 * (archivedReportDao). It supports no other call.
 */
public class TestReportingService implements BeanDefinitionRegistryPostProcessor {

	public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
		if (registry.containsBeanDefinition("summaryReportService") && !registry.containsBeanDefinition("reportingService")) {
			RootBeanDefinition engine = new RootBeanDefinition(TestReportingService.class);
			engine.setFactoryMethodName("engine");
			engine.getConstructorArgumentValues().addGenericArgumentValue(new RuntimeBeanReference("reportDao"));
			engine.getConstructorArgumentValues().addGenericArgumentValue(new RuntimeBeanReference("archivedReportDao"));
			registry.registerBeanDefinition("reportingService", engine);
		}
	}

	public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) {
	}

	public static ReportingService engine(ReportDao reports, HibernateArchivedReportDaoImpl archive) {
		return (ReportingService) Proxy.newProxyInstance(TestReportingService.class.getClassLoader(),
				new Class<?>[] { ReportingService.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getReport":
						DefaultReport report = new DefaultReport();
						report.setName((String) args[0]);
						report.setColumns(new ReportField[] { ReportField.TRUSTEDNETWORK_ID, ReportField.CONNECTION_COUNT });
						return report;
					case "exportReport":
						ReportResult result = reports.runReport(((ExportableReport) args[0]).getReport());
						StringBuilder csv = new StringBuilder(String.join(",", result.getColumnNames())).append('\n');
						for (List<?> row : result.getResult()) {
							csv.append(row.stream().map(String::valueOf).collect(Collectors.joining(","))).append('\n');
						}
						return new DataHandler(new ByteArrayDataSource(csv.toString(), "text/csv"));
					case "getArchivedReports":
						List<ArchivedReport> all = new ArrayList<ArchivedReport>(archive.getAll());
						all.sort(Comparator.comparing(ArchivedReport::getCompletionTime,
								Comparator.nullsLast(Comparator.reverseOrder())));
						int max = args == null || (Integer) args[args.length - 1] <= 0 ? all.size() : (Integer) args[args.length - 1];
						ArchivedReportContainer page = new ArchivedReportContainer();
						page.setArchivedReports(all.subList(0, Math.min(max, all.size())));
						return page;
					case "toString":
						return "reportingService stand-in";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						throw new UnsupportedOperationException(method.getName() + ": the reporting engine is not there yet");
					}
				});
	}
}
