package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ExceptionUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.FilesystemCommandService;
import com.bellator.identity.common.backend.service.FilesystemService;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.FileUpdateJob;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.Collection;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.springframework.beans.factory.InitializingBean;

@WebService(
        endpointInterface = "com.bellator.identity.common.backend.service.FilesystemService",
        serviceName = "FilesystemService",
        portName = "FilesystemService")
@SOAPBinding(
         style = SOAPBinding.Style.DOCUMENT,
         use = SOAPBinding.Use.LITERAL,
         parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class FilesystemServiceImpl extends LoggingObject implements FilesystemService, InitializingBean
{

  /**
   * Placeholder that must appear in privEndpointTemplate. Every occurrence is replaced with the
   * loopback address before each call.
   */
  private final static String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";
  /**
   * Created once in afterPropertiesSet and reused to build a fresh proxy on every read or write.
   */
  protected XFireProxyFactory proxyFactory;
  protected Service commandServiceModel;
  /**
   * Directories whose direct files may be read. They are compared by canonical path in
   * checkAllowedDirectories.
   */
  private Collection<String> readableDirectories;
  private Collection<String> writableDirectories;
  /**
   * Endpoint URI template for the command service. It is set trimmed by its setter, and it must
   * contain ADDRESS_TOKEN.
   */
  protected String privEndpointTemplate;
  private XFireUtil xfireUtil;

  /**
   * Called by Spring after injection. xfireUtil must already be set, because it builds the JAXB
   * service model for FilesystemCommandService here.
   */
  public void afterPropertiesSet() throws Exception
  {
    proxyFactory = new XFireProxyFactory();
    commandServiceModel = getXfireUtil().createJaxbService(FilesystemCommandService.class);
  }

  public XFireUtil getXfireUtil()
  {
    return xfireUtil;
  }

  public void setXfireUtil(XFireUtil xfireUtil)
  {
    this.xfireUtil = xfireUtil;
  }

  /**
   * Allows a path only when its canonical parent directory equals the canonical path of one listed
   * directory. Files in subdirectories of a listed directory are therefore rejected. For example,
   * with /data/out listed, /data/in/../out/a.txt resolves to parent /data/out and passes, but
   * /data/out/sub/a.txt has parent /data/out/sub and fails.
   */
  private boolean checkAllowedDirectories(String absolutePath, Collection<String> directoryList)
  {
    if (isTraceEnabled())
    {
      trace("Called checkAllowedDirectories for file: " + absolutePath + " with directory list: " + directoryList);
    }
    try
    {
      // Canonicalizing resolves "..", "." and symbolic links, so a path cannot escape a listed
      // directory through them.
      File parent = new File(absolutePath).getCanonicalFile().getParentFile();
      // A path with no parent, such as a filesystem root, is never allowed.
      if (parent == null)
      {
        return false;
      }
      String parentPath = parent.getPath();
      for (String directory : directoryList)
      {
        // Null entries in the list are skipped rather than matched.
        if (directory != null && parentPath.equals(new File(directory).getCanonicalPath()))
        {
          return true;
        }
      }
      return false;
    }
    catch (IOException ioe)
    {
      // A path that cannot be canonicalized counts as not allowed, instead of raising an error.
      return false;
    }
  }

  /**
   * Checks the path against readableDirectories, then asks the local command service for the file
   * and returns its handle. The file content is carried back as an MTOM attachment.
   */
  @Override
  public DataHandler readFile(String absolutePath) throws ServiceException
  {
    if (absolutePath == null)
    {
      throw new ServiceException(1001, new NullPointerException("absolutePath"));
    }
    if (!checkAllowedDirectories(absolutePath, readableDirectories))
    {
      throw new ServiceException(1006, "Directory for file does not allow read");
    }

    DataHandler fileDataSource = null;

    try
    {
      // The template checks below run inside the try, so a ServiceException they throw is caught
      // and rethrown as code 1004, not 1001.
      String templateEndpointUri = new String(privEndpointTemplate);
      if (templateEndpointUri == null)
      {
        throw new ServiceException(1001, new NullPointerException("templateEndpointUri"));
      }
      if (!templateEndpointUri.contains(ADDRESS_TOKEN))
      {
        throw new ServiceException(1001, new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": " + templateEndpointUri));
      }

      if (isDebugEnabled())
      {
        debug("Template URI to contact for command: " + templateEndpointUri);
      }

      // replace substitutes every occurrence of the token, so the command is always sent to the
      // same host.
      String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");

      if (isDebugEnabled())
      {
        debug("Actual URI to contact for command: " + privEndpointUri);
      }

      // A new proxy is created on every call from the shared factory and model. This lets each
      // call use the URI just built.
      FilesystemCommandService service = (FilesystemCommandService) proxyFactory.create(commandServiceModel, privEndpointUri);
      // The XFire client sits behind the JDK dynamic proxy's invocation handler. It is needed to
      // set per-call transport properties.
      Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
      // MTOM and HTTP chunking let the file data travel as a streamed binary attachment instead of
      // inline in the XML.
      client.setProperty("mtom-enabled", "true");
      client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
      // Credentials from XFireUtil are attached to each proxy so the command endpoint can
      // authenticate the call.
      client.setProperty("username", getXfireUtil().getUsername());
      client.setProperty("password", getXfireUtil().getPassword());
      fileDataSource = service.processFileRead(absolutePath);
    }
    catch (Exception e)
    {
      this.error("An error occured while reading file data", e);
      // The cause chain is unwrapped so that a connection refusal buried inside XFire's own
      // exceptions still maps to 1007.
      Throwable rootException = ExceptionUtil.getRootCause(e);
      if (rootException instanceof ConnectException)
      {
        throw new ServiceException(1007, e);
      }
      else
      {
        throw new ServiceException(1004, e);
      }
    }

    return fileDataSource;
  }

  /**
   * Mirrors readFile for writes. It validates the job and its fields, checks writableDirectories,
   * then forwards the whole job to the local command service.
   */
  @Override
  public void writeFile(FileUpdateJob job) throws ServiceException
  {
    // The three null checks run before any directory check or remote call, each giving code 1001.
    if (job == null)
    {
      throw new ServiceException(1001, new NullPointerException("job"));
    }
    if (job.getAbsolutePath() == null)
    {
      throw new ServiceException(1001, new NullPointerException("job.getAbsolutePath()"));
    }
    if (job.getDataHandler() == null)
    {
      throw new ServiceException(1001, new NullPointerException("job.getDatasource()"));
    }

    // Only the target path's parent directory is checked, using the writable list.
    if (!checkAllowedDirectories(job.getAbsolutePath(), writableDirectories))
    {
      throw new ServiceException(1006, "Directory for file does not allow write");
    }

    try
    {
      String templateEndpointUri = new String(privEndpointTemplate);
      if (templateEndpointUri == null)
      {
        throw new ServiceException(1001, new NullPointerException("templateEndpointUri"));
      }
      if (!templateEndpointUri.contains(ADDRESS_TOKEN))
      {
        throw new ServiceException(1001, new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": " + templateEndpointUri));
      }

      if (isDebugEnabled())
      {
        debug("Template URI to contact for command: " + templateEndpointUri);
      }

      String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");

      if (isDebugEnabled())
      {
        debug("Actual URI to contact for command: " + privEndpointUri);
      }

      FilesystemCommandService service = (FilesystemCommandService) proxyFactory.create(commandServiceModel, privEndpointUri);
      Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
      client.setProperty("mtom-enabled", "true");
      client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
      client.setProperty("username", getXfireUtil().getUsername());
      client.setProperty("password", getXfireUtil().getPassword());
      // The job, including its data handler, is sent unchanged to the command service.
      service.processFileWrite(job);
    }
    catch (Exception e)
    {
      this.error("An error occured while writing file data", e);
      // As in readFile, only a root cause of ConnectException yields 1007, and every other failure
      // yields 1004.
      Throwable rootException = ExceptionUtil.getRootCause(e);
      if (rootException instanceof ConnectException)
      {
        throw new ServiceException(1007, e);
      }
      else
      {
        throw new ServiceException(1004, e);
      }
    }
  }

  public String getPrivEndpointTemplate()
  {
    return privEndpointTemplate;
  }

  /**
   * Stores the template with surrounding whitespace removed, so padding from configuration does
   * not end up in the endpoint URI.
   */
  public void setPrivEndpointTemplate(String privEndpointTemplate)
  {
    this.privEndpointTemplate = StringUtil.trimHead(privEndpointTemplate).trim();
  }

  public Collection<String> getReadableDirectories()
  {
    return readableDirectories;
  }

  public void setReadableDirectories(Collection<String> readableDirectories)
  {
    // The collection is stored as given, so later changes to it by the caller affect permission
    // checks.
    this.readableDirectories = readableDirectories;
  }

  public Collection<String> getWritableDirectories()
  {
    return writableDirectories;
  }

  public void setWritableDirectories(Collection<String> writableDirectories)
  {
    this.writableDirectories = writableDirectories;
  }
}
