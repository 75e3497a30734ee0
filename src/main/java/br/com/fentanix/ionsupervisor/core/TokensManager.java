/*
 * Keeps the signed-in user's token in app preferences: user data plus one company entry per key,
 * each built from customer, user and company IDs. Most operations load, change and write back:
 * loadCurrentToken reads the stored object, the method changes user fields, company entries or
 * per-company attributes, and persistToken (or saveToken directly) writes it back under the same
 * preference key. Every company lookup depends on the buildDatabaseName methods producing the same
 * key that was stored. A current company and its database path sit under separate preference keys,
 * cached in fields guarded by lock; setCurrentCompany rewrites them, clears the caches, resets
 * CompanyCache and broadcasts the change.
 */
package br.com.fentanix.ionsupervisor.core;

import android.content.Context;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;
import br.com.fentanix.ionsupervisor.core.cache.CompanyCache;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.entity.User;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonDatabaseEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.exception.MintExceptionUtil;
import br.com.fentanix.ionsupervisor.persistence.UserService;
import br.com.fentanix.ionsupervisor.util.DeviceInfo;
import br.com.fentanix.ionsupervisor.webapi.models.join.DeviceToken;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.crypto.CryptoUtils;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;
import br.com.fentanix.libraries.ionutilities.storage.FileUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import app.db.connection.DatabaseSession;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class TokensManager
{
	/**
	 * Single shared instance, created lazily by getInstance; volatile so the double-checked
	 * creation publishes a fully built object to other threads.
	 */
	private static volatile TokensManager instance;

	/**
	 * In-memory cache of the current company read from preferences; null means the next
	 * getCurrentCompany reloads it. Read and written only while holding lock.
	 */
	private IonCompanyEntry currentCompany;
	/**
	 * Cached database file path of the current company, loaded from preferences on demand and
	 * cleared by setCurrentCompany; guarded by lock.
	 */
	private String currentDatabasePath;

	/**
	 * Monitor for the two cached fields above, separate from the instance monitor used by the
	 * synchronized methods.
	 */
	private final Object lock = new Object();

	/**
	 * Private so instances come only through getInstance.
	 */
	private TokensManager()
	{

	}

	/**
	 * Sets the database file path on the company entry for this registration. It must run after
	 * updateCompanyEntry, which puts the entry into the map; without it the lookup fails and this
	 * throws. An existing database entry keeps its creation date and record/schema counters, and
	 * only its name is replaced.
	 */
	private void updateDatabaseName(IonToken token, DeviceToken deviceToken)
	{

		String databaseID = buildDatabaseNameFromToken(deviceToken);
		IonCompanyEntry entry = token.getCompanies().get(buildDatabaseNameFromToken(deviceToken));

		if (entry == null)
		{
			throw new PedidoNaoEncontradoException("DatabaseID " + databaseID + " not found.");
		}

		// Same key as buildDatabaseNameFromToken plus a file extension, e.g. customer 12, user
		// 345, company 6 gives IONDB_000000012000000345000000006.s3db.
		String databaseFileName = String.format("IONDB_%09d%09d%09d.s3db", deviceToken.getCustomerID(), deviceToken.getUserID(), deviceToken.getCompanyID());

		// A company seen for the first time has no database entry yet, so one is created with both
		// counters at zero and the current time as its creation date.
		IonDatabaseEntry databaseEntry = entry.getDatabaseEntry();
		if (databaseEntry == null)
		{
			databaseEntry = new IonDatabaseEntry();
			databaseEntry.setCreationDate(new Date(System.currentTimeMillis()).toString());
			databaseEntry.setLastRecordID(0L);
			databaseEntry.setLastSchemaID(0L);
		}

		// The stored name is the full path resolved by DatabasePaths under the application
		// context, not just the file name.
		databaseEntry.setDatabaseName(DatabasePaths.getDatabaseFile(IonApplication.getInstance(), databaseFileName).getPath());

		entry.setDatabaseEntry(databaseEntry);
	}

	/**
	 * Creates or refreshes the company entry under the key for this registration, copying company
	 * and token fields from the server data, then puts it back into the map; an existing entry
	 * keeps its other fields, such as its database entry and attributes.
	 */
	private void updateCompanyEntry(IonToken token, DeviceToken deviceToken)
	{

		String databaseID = buildDatabaseNameFromToken(deviceToken);
		IonCompanyEntry entry = token.getCompanies().get(databaseID);

		if (entry == null)
		{
			entry = new IonCompanyEntry();
		}

		entry.setCompanyID(deviceToken.getCompanyID());
		entry.setCompanyName(deviceToken.getCompanyName());
		// Token ID is narrowed to int; dates are stored as their toString text rather than as Date
		// objects.
		entry.setTokenID(deviceToken.getTokenID().intValue());
		entry.setTokenExpiryDate(deviceToken.getTokenExpiryDate().toString());
		entry.setTokenRequestDate(deviceToken.getTokenRequestDate().toString());
		entry.setStatus(deviceToken.getUserCompanyStatus());
		entry.setEmail(deviceToken.getUserCompanyEmail());

		token.getCompanies().put(databaseID, entry);
	}

	/**
	 * Copies the user-level fields onto the token, storing the password only in its encrypted
	 * form. Any failure, such as an encryption error or a null assign date, is rethrown as
	 * PedidoNaoEncontradoException with a fixed message.
	 */
	private void updateTokenUserData(IonToken token, DeviceToken deviceToken)
	{
		try
		{
			token.setCustomerID(deviceToken.getCustomerID());
			token.setCustomerName(deviceToken.getCustomerName());
			token.setUserID(deviceToken.getUserID());
			token.setUserName(deviceToken.getUserName());
			token.setPassword(encryptPassword(deviceToken.getUserPassword()));
			token.setEmail(deviceToken.getUserEmail());
			token.setProductID(deviceToken.getProductID());
			token.setStatus(deviceToken.getUserStatus());
			token.setDeviceID(deviceToken.getDeviceID());
			token.setDeviceAssignDate(deviceToken.getDeviceAssignDate().toString());
			token.setPublicKey(deviceToken.getPublicKey());
		}
		catch (Exception e)
		{
			throw new PedidoNaoEncontradoException("Não foi possivel salvar os dados do token do usuário");
		}
	}

	/**
	 * Applies a full-database download that was staged earlier for one company. Both boolean
	 * attributes must be true; the file is moved into place only when all three path attributes
	 * are present.
	 */
	public static void installPendingFullDatabase(int customerID, int companyID, int userID)
	{
        if (TokensManager.getInstance().getDatabaseAttributeBoolean(customerID, companyID, userID, "RequestFullDatabaseSellerAssignment", false) &&
            TokensManager.getInstance().getDatabaseAttributeBoolean(customerID, companyID, userID, "RequestFullDatabasePendingApply", false))
        {
            String requestFullDatabaseSourceDB = TokensManager.getInstance().getDatabaseAttribute(customerID, companyID, userID, "RequestFullDatabaseSourceDB", null);
            String requestFullDatabaseDestDir  = TokensManager.getInstance().getDatabaseAttribute(customerID, companyID, userID, "RequestFullDatabaseDestDir",  null);
            String requestFullDatabaseDestFile = TokensManager.getInstance().getDatabaseAttribute(customerID, companyID, userID, "RequestFullDatabaseDestFile", null);

            // If installDatabase throws, the exception leaves this method before the clearing
            // below runs, so the request stays pending for a later call.
            if (requestFullDatabaseSourceDB != null && requestFullDatabaseDestDir != null && requestFullDatabaseDestFile != null)
            {
                TokensManager.getInstance().installDatabase(IonApplication.getInstance(), requestFullDatabaseSourceDB, requestFullDatabaseDestDir, requestFullDatabaseDestFile);
            }

            // Clear the pending request whether or not the files could be installed
            TokensManager.getInstance().setDatabaseAttributeBoolean(customerID, companyID, userID, "RequestFullDatabaseSellerAssignment", false);
            TokensManager.getInstance().setDatabaseAttributeBoolean(customerID, companyID, userID, "RequestFullDatabasePendingApply", false);
            TokensManager.getInstance().setDatabaseAttribute(customerID, companyID, userID, "RequestFullDatabaseSourceDB", null);
            TokensManager.getInstance().setDatabaseAttribute(customerID, companyID, userID, "RequestFullDatabaseDestDir",  null);
            TokensManager.getInstance().setDatabaseAttribute(customerID, companyID, userID, "RequestFullDatabaseDestFile", null);
        }
    }

	/**
	 * Set to true the first time a token loads while MintExceptionUtil reports it as enabled;
	 * nothing in this class sets it back to false.
	 */
	private boolean mintEnabled;

	/**
	 * Double-checked locking: the unsynchronized first check avoids taking the class lock on every
	 * call once the instance exists.
	 */
	public static TokensManager getInstance()
	{
		if (instance == null)
		{
			synchronized (TokensManager.class)
			{
				if (instance == null)
				{
					instance = new TokensManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Returns null when no token is stored yet or when the stored customer and user IDs match the
	 * registration; otherwise returns a localized message filled with the stored user's ID and
	 * name.
	 */
	public String validateTokenUser(DeviceToken registrationData)
	{
		String errorMessage = null;
		IonToken token = loadCurrentToken();

		if (token == null)
		{
			return null;
		}

		if ((token.getCustomerID() != registrationData.getCustomerID()) ||
			(token.getUserID() != registrationData.getUserID()))
		{

			errorMessage = String.format(IonApplication.getInstance().getString(R.string.invalid_token), token.getUserID(), token.getUserName());
		}

		return errorMessage;
	}

	/**
	 * Returns null on success, or a user-facing message. Status "DS" and "BL" are checked before
	 * ignorePassword, so those users are rejected even when the password is skipped.
	 */
	public String validatePassword(boolean ignorePassword, String currentPassword)
	{
		try
		{
			IonToken token = loadCurrentToken();

			if (token.getStatus().equals("DS"))
			{
				return "Usuário desabilitado";
			}
			else if (token.getStatus().equals("BL"))
			{
				return "Usuário bloqueado";
			}

			if (ignorePassword)
			{
				return null;
			}

			// The password is compared in encrypted form; encryption is keyed by the device ID, so
			// a stored password matches only when encrypted with the same device ID.
			String encryptedPassword = encryptPassword(currentPassword);

			if (!encryptedPassword.equals(token.getPassword()))
			{
				return "Senha inválida";
			}
		}
		catch (Exception e)
		{
			// Any exception, including a missing stored token reaching getStatus, ends here and is
			// reported as a generic authentication failure instead of propagating.
			LogUtils.error(TokensManager.class.getSimpleName(), IonApplication.getInstance().getString(R.string.user_cant_be_authenticated), e);
			return IonApplication.getInstance().getString(R.string.user_cant_be_authenticated);
		}

		return null;
	}

	/**
	 * Builds the company key in customer, user, company order, each zero-padded to nine digits,
	 * e.g. (12, 345, 6) gives IONDB_000000012000000345000000006. Callers whose parameters arrive
	 * as customer, company, user reorder them before calling.
	 */
	public String buildDatabaseName(int customerID, int userID, int companyID)
	{
		return String.format("IONDB_%09d%09d%09d", customerID, userID, companyID);
	}

	public String buildDatabaseNameFromEntry(IonToken token, IonCompanyEntry databaseEntry)
	{
		return String.format("IONDB_%09d%09d%09d", token.getCustomerID(), token.getUserID(), databaseEntry.getCompanyID());
	}

	public String buildDatabaseNameFromToken(DeviceToken token)
	{
		return String.format("IONDB_%09d%09d%09d", token.getCustomerID(), token.getUserID(), token.getCompanyID());
	}

	/**
	 * Each string must parse as an int; otherwise Integer.parseInt throws NumberFormatException.
	 */
	public String buildDatabaseNameFromStrings(String customerID, String userID, String companyID)
	{
		return buildDatabaseName(Integer.parseInt(customerID), Integer.parseInt(userID), Integer.parseInt(companyID));
	}

	/**
	 * Encrypts the password using the device ID as the key, the same transformation used when the
	 * token is saved and when a password is checked.
	 */
	public String encryptPassword(String clearPassword) throws InvalidKeyException, NoSuchAlgorithmException
	{
		String deviceId = DeviceInfo.getDeviceId();
		return CryptoUtils.encrypt(clearPassword, deviceId);
	}

	/**
	 * The company key must already exist in the token; a missing entry makes get return null and
	 * the setStatus call throws before anything is persisted.
	 */
	public void changeDatabaseStatus(int customerID, int companyID, int userID, String newDatabaseStatus)
	{
		LogManager.logInfoWithTag("TokensManager - ChangeDatabaseStatus", "Iniciando changeDatabaseStatus");
		LogManager.logInfoWithTag("TokensManager - ChangeDatabaseStatus", "Carregando token do usuário");
		IonToken token = loadCurrentToken();

		String castDatabaseName = buildDatabaseName(customerID, userID, companyID);

		LogManager.logInfoFormat("TokensManager - ChangeDatabaseStatus", "Aplicando status %s para o banco de dados da empresa %s", newDatabaseStatus, castDatabaseName);
		token.getCompanies().get(castDatabaseName).setStatus(newDatabaseStatus);
		persistToken(token);
		LogManager.logInfoFormat("TokensManager - ChangeDatabaseStatus", "Aplicando do status de banco para a empresa %s concluida", castDatabaseName);
	}

	/**
	 * Writes the new encrypted password into the user record of every company database, then into
	 * the token itself. A company whose update fails is logged and skipped, and the token is still
	 * updated and persisted afterwards.
	 */
	public synchronized void changeUserPassword(String newPassword) throws NoSuchAlgorithmException, InvalidKeyException
	{
		LogManager.logInfoWithTag("TokensManager - ChangeUserPassword", "Iniciando changeUserPassword");
		LogManager.logInfoWithTag("TokensManager - ChangeUserPassword", "Calculando a senha do usuário");
		String encryptedPassword = encryptPassword(newPassword);

		LogManager.logInfoWithTag("TokensManager - ChangeUserPassword", "Carregando token do usuário");
		IonToken token = loadCurrentToken();

		for (String databaseEntryKey : token.getCompanies().keySet())
		{
			UserService userService = null;

			try
			{
				LogManager.logInfoFormat("TokensManager - ChangeUserPassword", "Aplicando senha para a empresa %s", databaseEntryKey);
				userService = new UserService(token, token.getCompanies().get(databaseEntryKey));

				User currentUser = userService.getUser();
				currentUser.setPassword(encryptedPassword);
				userService.setUser(currentUser);

				LogManager.logInfoFormat("TokensManager - ChangeUserPassword", "Aplicando senha para a empresa %s concluida", databaseEntryKey);
			}
			catch (Exception e)
			{
				LogManager.logInfoFormat("TokensManager - ChangeUserPassword", "Não foi possivel definir a senha para o usuário na empresa %s. %s", databaseEntryKey, e);
			}
			finally
			{
				// The service may be null if its constructor threw, so resources are released only
				// when it was created.
				if (userService != null)
				{
					userService.releaseResources();
				}
			}
		}

		LogManager.logInfoWithTag("TokensManager - ChangeUserPassword", "Definindo a senha do Token");
		token.setPassword(encryptedPassword);

		LogManager.logInfoWithTag("TokensManager - ChangeUserPassword", "Atualizando o Token");
		persistToken(token);
		LogManager.logInfoWithTag("TokensManager - ChangeUserPassword", "Atualização do Token concluida");
	}

	/**
	 * Same per-company pattern as changeUserPassword, but for the user status; per-company
	 * failures are logged and skipped.
	 */
	public synchronized void changeUserStatus(String newUserStatus) throws NoSuchAlgorithmException, InvalidKeyException
	{
		LogManager.logInfoWithTag("TokensManager - ChangeUserStatus", "Iniciando changeUserStatus");
		LogManager.logInfoWithTag("TokensManager - ChangeUserStatus", "Carregando token do usuário");
		IonToken token = loadCurrentToken();

		for (String databaseEntryKey : token.getCompanies().keySet())
		{
			UserService userService = null;

			try
			{
				LogManager.logInfoFormat("TokensManager - ChangeUserStatus", "Aplicando status para a empresa %s", databaseEntryKey);
				userService = new UserService(token, token.getCompanies().get(databaseEntryKey));

				User currentUser = userService.getUser();
				currentUser.setStatus(newUserStatus);
				userService.setUser(currentUser);

				LogManager.logInfoFormat("TokensManager - ChangeUserStatus", "Aplicando status para a empresa %s concluida", databaseEntryKey);
			}
			catch (Exception e)
			{
				LogUtils.error("TokensManager - ChangeUserStatus", "Não foi possivel definir a senha para o usuário na empresa " + databaseEntryKey, e);
			}
			finally
			{
				if (userService != null)
				{
					userService.releaseResources();
				}
			}
		}

		LogManager.logInfoWithTag("TokensManager - ChangeUserStatus", "Definindo a status do Token");
		token.setStatus(newUserStatus);

		LogManager.logInfoWithTag("TokensManager - ChangeUserStatus", "Atualizando o Token");
		persistToken(token);
		LogManager.logInfoWithTag("TokensManager - ChangeUserStatus", "Atualização do Token concluida");

		// Any status other than "EN" forces the application to restart, so the user has to sign in
		// again under the new status.
		if (!token.getStatus().equals("EN"))
		{
			IonApplication.getInstance().restartWithMessage("O status do usuário sofreu alteração. Por favor, entre novamente no sistema");
		}
	}

	/**
	 * Lazily reads the current company from preferences; a null result is not cached, so later
	 * calls read preferences again until a company is stored.
	 */
	public IonCompanyEntry getCurrentCompany()
	{
		synchronized (lock)
		{
			if (currentCompany == null)
			{
				currentCompany = PreferencesUtils.getObject(IonApplication.getInstance(), "IonSupRegistrationData", "IonSupCurrentCompany", null, IonCompanyEntry.class);
			}
			return currentCompany;
		}
	}

	/**
	 * Lazily reads the current database path from preferences, with the same null handling as
	 * getCurrentCompany.
	 */
	public String getCurrentDatabasePath()
	{
		synchronized (lock)
		{
			if (currentDatabasePath == null)
			{
				currentDatabasePath = PreferencesUtils.getString2(IonApplication.getInstance(), "IonSupRegistrationData", "IonSupCurrentDBPath", null);
			}
			return currentDatabasePath;
		}
	}

    /**
     * The default goes in as text and comes back parsed: with default false and no stored value,
     * "false" yields false; a stored "true" yields true. Any other stored text parses to false.
     */
    public Boolean getDatabaseAttributeBoolean(int customerID, int companyID, int userID, String attributeName, Boolean defaultValue)
    {
        String value = getDatabaseAttribute(customerID, companyID, userID, attributeName, String.valueOf(defaultValue));
        return value != null ? Boolean.valueOf(value) : defaultValue;
    }

    /**
     * Reads one named attribute from the company entry for these IDs, falling back to defaultValue
     * when the entry has no attribute map or the name is absent. The company entry must exist, or
     * getAttributes throws.
     */
    public String getDatabaseAttribute(int customerID, int companyID, int userID, String attributeName, String defaultValue)
    {
        LogManager.logInfoWithTag("TokensManager - ChangeDatabaseStatus", "Iniciando changeDatabaseStatus");
        LogManager.logInfoWithTag("TokensManager - ChangeDatabaseStatus", "Carregando token do usuário");
        IonToken token = loadCurrentToken();

        String castDatabaseName = buildDatabaseName(customerID, userID, companyID);

        String value = defaultValue;
        IonCompanyEntry ionCompanyEntry = token.getCompanies().get(castDatabaseName);
        if (ionCompanyEntry.getAttributes() != null)
        {
            String attributeValue = ionCompanyEntry.getAttributes().get(attributeName);
            // A stored null value, as written when setDatabaseAttribute is given null, is treated
            // like an absent one and yields the default.
            value = attributeValue != null ? attributeValue : value;
        }

        LogManager.logInfoFormat("TokensManager - ChangeDatabaseStatus", "Valor para o atributo %s para o banco de dados da empresa %s: %s", attributeName, ionCompanyEntry.getCompanyID(), value);

        return value;
    }

	/**
	 * Tests a connection to each company's database and returns true if at least one succeeds;
	 * false when no token is stored or there are no companies. isValid is set on the loaded
	 * token's entries, and this method does not call persistToken.
	 */
	public boolean hasValidDatabase()
	{
		Context context = IonApplication.getInstance();
		boolean hasValidDatabase = false;
		IonToken token = loadCurrentToken();

		if (token != null)
		{
			DatabaseSession session = new DatabaseSession(null);

			Enumeration<String> keySet = token.getCompanies().keys();
			while (keySet.hasMoreElements())
			{
				String key = keySet.nextElement();
				IonCompanyEntry companyEntry = token.getCompanies().get(key);

				// Each company must already have a database entry, since its stored name is
				// resolved through DatabasePaths before testing.
				boolean connectionValid = session.testConnection(DatabasePaths.getDatabaseFile(context, companyEntry.getDatabaseEntry().getDatabaseName()).toString());
				companyEntry.getDatabaseEntry().setIsValid(connectionValid);

				hasValidDatabase |= connectionValid;
			}

			session.commitAndClose();
		}

		return hasValidDatabase;
	}

	/**
	 * Replaces the database file resolved from databaseFile with tempFile in tempDirectory: the
	 * old file is deleted first, missing parent directories are created, then the file is moved.
	 * Failures to delete or create directories throw before the move.
	 */
	public void installDatabase(Context context, String databaseFile, String tempDirectory, String tempFile)
	{
		LogManager.logInfoWithTag("TokensManager", "Instalando base de dados");
		File originalDatabaseFile = DatabasePaths.getDatabaseFile(context, databaseFile);
		File tempDatabaseFile = new File(tempDirectory, tempFile);

		if (originalDatabaseFile.exists())
		{
			if (!originalDatabaseFile.delete())
			{
				throw new PedidoNaoEncontradoException("Não foi possivel excluir o arquivo " + originalDatabaseFile);
			}
		}

		if (!originalDatabaseFile.getParentFile().exists())
		{
			if (!originalDatabaseFile.getParentFile().mkdirs())
			{
				throw new PedidoNaoEncontradoException("Não foi possivel criar os diretorios " + originalDatabaseFile.getParentFile());
			}
		}

		FileUtils.moveFile(tempDatabaseFile, originalDatabaseFile);
		LogManager.logInfoWithTag("TokensManager", "Arquivo movido com sucesso");
	}

	/**
	 * Reads the token stored under the client-token preference key; returns null when none has
	 * been saved yet. Callers that change the token write it back through persistToken.
	 */
	public synchronized IonToken loadCurrentToken()
	{
		LogManager.logInfoWithTag(TokensManager.class.getSimpleName(), "Load Current Token...");
		IonToken token = PreferencesUtils.getObject(IonApplication.getInstance(), "IonSupRegistrationData", "ION_SUP$CLIENT_TOKEN", null, IonToken.class);

		if (token != null && MintExceptionUtil.isMintEnabled() && !mintEnabled)
		{
			mintEnabled = true;
		}

		if (token == null)
		{
			LogManager.logInfoWithTag(TokensManager.class.getSimpleName(), "Current token could't be loaded...");
		}
		else
		{
			LogManager.logInfoWithTag(TokensManager.class.getSimpleName(), "Current token loaded sucessfully");
		}

		return token;
	}

	/**
	 * With ignoreBrokenDatabases false, returns the stored token unchanged. Otherwise the returned
	 * token's company map is replaced by one that keeps only companies with status "EN" whose
	 * database connection test succeeds.
	 */
	public synchronized IonToken loadValidToken(boolean ignoreBrokenDatabases)
	{
		IonToken tokenToShow = loadCurrentToken();

		if (!ignoreBrokenDatabases)
		{
			return tokenToShow;
		}

		if (tokenToShow != null)
		{
			// Keeps only enabled companies whose database can be opened
			Hashtable<String, IonCompanyEntry> companies = new Hashtable<String, IonCompanyEntry>();

			DatabaseSession session = new DatabaseSession(null);

			Enumeration<String> keySet = tokenToShow.getCompanies().keys();
			while (keySet.hasMoreElements())
			{
				boolean stillValid = true;

				String key = keySet.nextElement();
				IonCompanyEntry companyEntry = tokenToShow.getCompanies().get(key);

				IonDatabaseEntry databaseEntry = companyEntry.getDatabaseEntry();
				String fileName = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), databaseEntry.getDatabaseName()).toString();

				// Status is checked first, so no connection is tested for a company with any other
				// status.
				if (!companyEntry.getStatus().equals("EN"))
				{
					stillValid = false;
				}
				else if (!session.testConnection(fileName))
				{
					stillValid = false;
				}

				databaseEntry.setIsValid(stillValid);

				if (stillValid)
				{
					companies.put(key, companyEntry);
				}
			}

			session.commitAndClose();

			// The filtered map is set on the loaded token only; this method does not call
			// persistToken.
			tokenToShow.setCompanies(companies);
		}

		return tokenToShow;
	}

	/**
	 * The key combines the stored token's customer and user IDs with the entry's company ID;
	 * removing a key that is not present leaves the map unchanged, and the token is persisted
	 * either way.
	 */
	public void removeCompany(IonCompanyEntry companyEntry)
	{
		IonToken token = loadCurrentToken();
		String databaseName = buildDatabaseNameFromEntry(token, companyEntry);

		token.getCompanies().remove(databaseName);
		persistToken(token);
	}

	/**
	 * Removes the company returned by getCurrentCompany from the token; the separately stored
	 * current company and path preferences are left as they are.
	 */
	public void removeCurrentCompany()
	{
		IonToken token = loadCurrentToken();
		String databaseName = buildDatabaseNameFromEntry(token, getCurrentCompany());

		token.getCompanies().remove(databaseName);
		persistToken(token);
	}

	/**
	 * Merges new registration data into the stored token, creating a token when none exists yet.
	 * The three updates must run in this order, since updateDatabaseName looks up the entry
	 * updateCompanyEntry has just put.
	 */
	public synchronized void saveToken(DeviceToken registrationData)
	{

		LogManager.logInfoWithTag("TokensManager", "Saving ClientToken Data...");

		IonToken clientToken = loadCurrentToken();

		if (clientToken == null)
		{
			clientToken = new IonToken();
		}

		updateTokenUserData(clientToken, registrationData);
		updateCompanyEntry(clientToken, registrationData);
		updateDatabaseName(clientToken, registrationData);

		// Writes to the same preference key that loadCurrentToken reads and persistToken writes.
		PreferencesUtils.putObject(IonApplication.getInstance(), "IonSupRegistrationData", "ION_SUP$CLIENT_TOKEN", clientToken);

		LogManager.logInfoWithTag("TokensManager", "Saving ClientToken Data saved sucessfully");
	}

	/**
	 * Overwrites the stored token with the given object; the whole token is replaced, not merged.
	 */
	public void persistToken(IonToken ionToken)
	{
		PreferencesUtils.putObject(IonApplication.getInstance(), "IonSupRegistrationData", "ION_SUP$CLIENT_TOKEN", ionToken);
	}

	/**
	 * Writes preferences only when a non-null entry differs from the current company by company
	 * ID. It then stores the entry and its database path, clears both cached fields so the getters
	 * reload them, resets CompanyCache and notifies listeners.
	 */
	public void setCurrentCompany(IonCompanyEntry companyEntry)
	{
		synchronized (lock)
		{
			IonCompanyEntry currentCompany = getCurrentCompany();
			// Writes only when no company is set yet or the company ID changes. Passing null does
			// nothing.
			if (companyEntry != null && (currentCompany == null || currentCompany.getCompanyID() != companyEntry.getCompanyID()))
			{
				PreferencesUtils.putObject(IonApplication.getInstance(), "IonSupRegistrationData", "IonSupCurrentCompany", companyEntry);

				// The entry must have a database entry, since its path is resolved and stored
				// alongside the company.
				String databasePath = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), companyEntry.getDatabaseEntry().getDatabaseName()).toString();
				PreferencesUtils.putString(IonApplication.getInstance(), "IonSupRegistrationData", "IonSupCurrentDBPath", databasePath);

				this.currentCompany = null;
				currentDatabasePath = null;

				CompanyCache.getInstance().reset();

				BroadcastManager.getInstance().getBroadcaster().onCompanyChanged(null, companyEntry);
			}
		}
	}

    /**
     * A null value is stored as null, so later boolean reads fall back to their default; otherwise
     * it is stored as "true" or "false".
     */
    public void setDatabaseAttributeBoolean(int customerID, int companyID, int userID, String attributeName, Boolean value)
    {
        setDatabaseAttribute(customerID, companyID, userID, attributeName, value == null ? null : Boolean.toString(value));
    }

    /**
     * Stores one named attribute on the company entry for these IDs and persists the whole token.
     * The entry must exist; its attribute map is created on first use.
     */
    public void setDatabaseAttribute(int customerID, int companyID, int userID, String attributeName, String attributeValue)
    {
        LogManager.logInfoWithTag("TokensManager - SetDatabaseAttribute", "Iniciando setDatabaseAttribute");
        LogManager.logInfoWithTag("TokensManager - SetDatabaseAttribute", "Carregando token do usuário");
        IonToken token = loadCurrentToken();

        String castDatabaseName = buildDatabaseName(customerID, userID, companyID);

        IonCompanyEntry ionCompanyEntry = token.getCompanies().get(castDatabaseName);
        if (ionCompanyEntry.getAttributes() == null)
        {
            ionCompanyEntry.setAttributes(new HashMap<String, String>());
        }

        // An existing value under the same name is replaced; a null value is stored as is.
        ionCompanyEntry.getAttributes().put(attributeName, attributeValue);

        persistToken(token);

        LogManager.logInfoFormat("TokensManager - SetDatabaseAttribute", "Aplicação do atributo %s do status de banco para a empresa %s concluida", attributeName, castDatabaseName);
    }
}
