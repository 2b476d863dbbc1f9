package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.LocalDomainImportType;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.upload.FileUpload;
import wicket.markup.html.form.upload.FileUploadField;
import wicket.markup.html.panel.Fragment;
import wicket.model.CompoundPropertyModel;
import wicket.util.file.Folder;
import wicket.util.lang.Bytes;

/**
 * Fragment allowing setting of an upload file
 */
public class FileImportFragment extends Fragment {
	static final long serialVersionUID = 1L;
	
    /**
     * Kept with the page state, so after the page is serialized and restored onSubmit can still
     * use it. It is set only by the constructor.
     */
    private Domain modelDomain;
    private Folder uploadFolder;
    private static LoggingObject log = LoggingObject.createLog(FileImportFragment.class);
    
    /**
     * Constructor
     *
     * @param fragContainerId the wicket markup id for the location
     *        placeholder markup element id for this fragment
     * @param fragId the wicket markup id for this fragment's container
     *        markup element.
     * @param domain the domain to import into
     */
    public FileImportFragment(String fragContainerId, String fragId, Domain domain) {
        super(fragContainerId, fragId);
        modelDomain = domain;
        // Every instance writes into the same "uploads" folder under java.io.tmpdir. mkdirs is
        // harmless when the folder already exists.
        uploadFolder = new Folder(System.getProperty("java.io.tmpdir"), "uploads");
        uploadFolder.mkdirs();
        add(new FileImportForm("FileImportForm", uploadFolder));
    }
    
    /**
     * Form with two optional file fields and two flags. On submit it saves the uploads and starts
     * a domain file import.
     */
    class FileImportForm extends Form {
        final List FILE_TYPES = Arrays.asList(new String[]{"LDIF", "CSV"});
        final List DIRECTORY_TYPES = Arrays.asList(new String[]{"Active Directory", "LDAP"});
        // The maximum file size in kilobytes.
        final int MAX_FILE_SIZE_KB = 10000;
        FileImportModel fileImportModel = null;
        
        FileUploadField groupsFileField, usersFileField;
        Folder uploadFolder;

        /**
         * @param markupId
         * @param uploadFolder The {@link Folder} into which to write the
         * uploaded file.
         */
        FileImportForm(String markupId, Folder uploadFolder) {
            super(markupId);
            fileImportModel = new FileImportModel();
            setModel(new CompoundPropertyModel(fileImportModel));
            this.uploadFolder = uploadFolder;
            setMultiPart(true);
            // The size limit applies to the whole multipart request, so both files together must
            // stay under 10000 KB.
            setMaxSize(Bytes.kilobytes(MAX_FILE_SIZE_KB));
            add(groupsFileField = new FileUploadField("GroupsFile"));
            add(usersFileField = new FileUploadField("UsersFile"));
            add(new CheckBox("MoveUsers"));
            add(new CheckBox("PushPolicy"));
        }

        /**
         * @see Form#onSubmit()
         */
        public void onSubmit() {
        	// Both uploads are written before anything is checked. If the users upload throws, the
        	// groups file has already been saved.
        	String groupFilePath = upload(groupsFileField);
        	String userFilePath = upload(usersFileField);
        	
            DataHandler groupDataHandler = null;
            if (groupFilePath != null) {
            	groupDataHandler = new DataHandler(new FileDataSource(groupFilePath));
            }
            
            DataHandler userDataHandler = null;
            if (userFilePath != null) {
            	userDataHandler = new DataHandler(new FileDataSource(userFilePath));
            }
            
            //now do the real work kicking off the file import 
            if (groupFilePath == null && userFilePath==null) {
            	// Nothing is imported unless at least one file was supplied.
            	this.warn("Both group and user files are missing.  Need at least one");
            } else {
            	try {
                    this.info("Starting file import for domain: "+modelDomain.getName());
            		// The import type comes from whether the domain is a system object (CSV if so,
            		// otherwise LDIF), not from the fileType value in the form model. The model is
            		// cast to DefaultDomain, so any other Domain implementation fails here and is
            		// reported through the catch below.
            		IManagerApplication.getIdentitySystemDomain(this).getDomainImportService().initiateFileImport((DefaultDomain)modelDomain, groupDataHandler, userDataHandler, (modelDomain.isSystemObject()?LocalDomainImportType.CSV:LocalDomainImportType.LDIF), fileImportModel.isMoveUsers(), fileImportModel.isPushPolicy() );
            	} catch (Exception e) {
                    log.error("Failed to import from file for domain" + modelDomain.getName(), e);
                    error("Failed import from file for domain" + modelDomain.getName());			
            	}
            }
        }

        /**
         * Write the uploaded file to the given Folder
         *
         * @param fileUploadField the field containing the upload
         * @return the path of the file created, or null if nothing was uploaded
         */
        private String upload(FileUploadField fileUploadField) {
            // Get the file being uploaded
            FileUpload upload = fileUploadField.getFileUpload();

            // Check if a file has been specified
            if (upload != null) {
                // Write the uloaded file to the upload folder
                log.debug("Starting upload of " + upload.getClientFileName() + " to " + uploadFolder.getPath());

                // Create a new file
                File newFile;

                try {
                    newFile = File.createTempFile("upload", "-" + baseName(upload.getClientFileName()), uploadFolder);
                    // The file must land directly inside the upload folder
                    if (!uploadFolder.getCanonicalFile().equals(newFile.getCanonicalFile().getParentFile())) {
                        throw new java.io.IOException("File outside upload folder");
                    }
                    // Save to new file
                    newFile.createNewFile();
                    upload.writeTo(newFile);
                } catch (Exception e) {
                    // Every failure, including the folder check above, surfaces as this exception.
                    // upload() is called outside the try in onSubmit, so the exception leaves
                    // onSubmit rather than becoming a form error.
                    throw new IllegalStateException("Unable to write file");
                }
                return(newFile.getPath());
            }else {
            	return null;
            }
        }

        /**
         * Strip any directory part from a client supplied file name
         *
         * @param clientFileName the file name as sent by the client
         * @return the last path element of the name
         */
        private String baseName(String clientFileName) {
            int sep = Math.max(clientFileName.lastIndexOf('/'), clientFileName.lastIndexOf('\\'));
            return clientFileName.substring(sep + 1);
        }
        
        /**
         * Backing bean for the CompoundPropertyModel. Component ids such as "MoveUsers" bind to
         * these properties by name.
         */
        class FileImportModel implements Serializable {
        	static final long serialVersionUID = 1L;
            private String fileType="CSV";
            private boolean moveUsers=true;
            private boolean pushPolicy=false;
            private String directoryType="LDAP";
            private String loginAttribute;
            private String mailAttribute;
            private String userGroupAttribute;
            private String groupUserAttribute;
            private String groupNameAttribute;
            
            FileImportModel() {
            	// Defaults shown when the form first renders. Login attribute starts as "uid" and
            	// the others start empty.
            	this.loginAttribute="uid";
            	this.mailAttribute="";
            	this.userGroupAttribute="";
            	this.groupUserAttribute="";
            	this.groupNameAttribute="";
            	this.directoryType="LDAP";
            }            
            
			public String getFileType() {
				return fileType;
			}
			public void setFileType(String fileType) {
				this.fileType = fileType;
			}
			public boolean isMoveUsers() {
				return moveUsers;
			}
			public void setMoveUsers(boolean moveUsers) {
				this.moveUsers = moveUsers;
			}
			public boolean isPushPolicy() {
				return pushPolicy;
			}
			public void setPushPolicy(boolean pushPolicy) {
				this.pushPolicy = pushPolicy;
			}
			public String getDirectoryType() {
				return directoryType;
			}
			public void setDirectoryType(String directoryType) {
				this.directoryType = directoryType;
			}
			public String getGroupNameAttribute() {
				return groupNameAttribute;
			}
			public void setGroupNameAttribute(String groupNameAttribute) {
				this.groupNameAttribute = groupNameAttribute;
			}
			public String getGroupUserAttribute() {
				return groupUserAttribute;
			}
			public void setGroupUserAttribute(String groupUserAttribute) {
				this.groupUserAttribute = groupUserAttribute;
			}
			public String getLoginAttribute() {
				return loginAttribute;
			}
			public void setLoginAttribute(String loginAttribute) {
				this.loginAttribute = loginAttribute;
			}
			public String getMailAttribute() {
				return mailAttribute;
			}
			public void setMailAttribute(String mailAttribute) {
				this.mailAttribute = mailAttribute;
			}
			public String getUserGroupAttribute() {
				return userGroupAttribute;
			}
			public void setUserGroupAttribute(String userGroupAttribute) {
				this.userGroupAttribute = userGroupAttribute;
			}
        }
    }
}
