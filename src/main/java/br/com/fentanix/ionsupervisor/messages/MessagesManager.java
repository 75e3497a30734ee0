package br.com.fentanix.ionsupervisor.messages;

import android.os.Handler;
import android.os.Looper;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.api.messages.MessageApi;
import br.com.fentanix.ionsupervisor.facade.MessageFacade;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.messages.Message;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.rest.RestSchedulerManager;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import br.com.fentanix.ionsupervisor.messages.IonAction;
import app.cache.android.library.events.broadcast.BroadcastProxy;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Responsavel por preparar os dados para enviao efetivamente para o servidor de REST
 */
public class MessagesManager {

    private static MessagesManager instance;
    /**
     * Guards the whole download-and-save sequence in processMessage, so concurrent calls handle
     * one message at a time.
     */
    final Object lock = new Object();

    /**
     * Enumeracao que contem o estado de processamento da mensagem.
     */
    public enum MessageState {

        /**
         * Each state holds a bitmask of the MessageTask IDs allowed from it; IDLE allows create or
         * load: 1 | 2 = 3.
         */
        IDLE(MessageTask.CREATE_MESSAGE.getTaskID() | MessageTask.LOAD_MESSAGE.getTaskID()), /* Pasivo */
        /**
         * Transitional states carry 0, so no task is valid while a server call is running.
         */
        LOADING(0), /* Download da mensagem do servidor */
        /**
         * LOADED allows save, cancel and delete: 4 | 8 | 16 = 28.
         */
        LOADED(MessageTask.CANCEL_MESSAGE.getTaskID() | MessageTask.DELETE_MESSAGE.getTaskID() | MessageTask.SAVE_MESSAGE.getTaskID()), /* Disponivel para visualizacao */
        SAVING(0), /* Salvando a mensagem no servidor */
        CANCELLING(0), /* Cancelando pedido no servidor */
        DELETING(0); /* Excluindo a mensagem no servidor e localmente (banco de dados) */

        private int validOperations;

        /**
         * Retorna o valor das operaoes validas do menu de acordo com o estado atual.
         */
        public int getValidOperations() {
            return validOperations;
        }

        MessageState(int validOperations) {
            this.validOperations = validOperations;
        }

    }

    /**
     * Enumeracao com os tipos de tarefas disponiveis associados a um estado de processamento espefico.
     */
    public enum MessageTask implements Serializable {

        /**
         * Task IDs are distinct powers of two so they can be OR-ed into MessageState masks; a new
         * task needs the next free bit, 32.
         */
        CREATE_MESSAGE(1) {
            @Override
            public void initializeActions(ArrayList<IonAction> actions) {
                createAction(actions, 101);
            }

            @Override
            public void initializeSuppressedEvents(ArrayList<Integer> suppressedActions) {

            }

            @Override
            public String[] requiredBroadcastActions() {
                // Each task lists three event names in the same order: in progress, failure,
                // completion.
                return new String[] {"ON_MESSAGE_CREATING", "ON_MESSAGE_CREATING_EXCEPTION", "ON_MESSAGE_CREATED"};
            }
        },

        LOAD_MESSAGE(2) {
            @Override
            public void initializeActions(ArrayList<IonAction> actions) {
                createAction(actions, 102);
            }

            @Override
            public void initializeSuppressedEvents(ArrayList<Integer> suppressedActions) {

            }

            @Override
            public String[] requiredBroadcastActions() {
                return new String[] {"ON_MESSAGE_LOADING", "ON_MESSAGE_LOADING_EXCEPTION", "ON_MESSAGE_LOADED"};
            }
        },

        SAVE_MESSAGE(4) {
            @Override
            public void initializeActions(ArrayList<IonAction> actions) {
                // Order matters here: createAction uses the list size as the position, so 106 gets
                // position 0 and 103 gets position 1.
                createAction(actions, 106);
                createAction(actions, 103);
            }

            @Override
            public void initializeSuppressedEvents(ArrayList<Integer> suppressedActions) {

            }

            @Override
            public String[] requiredBroadcastActions() {
                return new String[] {"ON_MESSAGE_SAVING", "ON_MESSAGE_SAVING_EXCEPTION", "ON_MESSAGE_SAVED"};
            }
        },

        CANCEL_MESSAGE(8) {
            @Override
            public void initializeActions(ArrayList<IonAction> actions) {
                createAction(actions, 104);
            }

            @Override
            public void initializeSuppressedEvents(ArrayList<Integer> suppressedActions) {

            }

            @Override
            public String[] requiredBroadcastActions() {
                return new String[] {"ON_MESSAGE_CANCELLING", "ON_MESSAGE_CANCELING_EXCEPTION", "ON_MESSAGE_CANCELED"};
            }
        },

        DELETE_MESSAGE(16) {
            @Override
            public void initializeActions(ArrayList<IonAction> actions) {
                createAction(actions, 105);
            }

            @Override
            public void initializeSuppressedEvents(ArrayList<Integer> suppressedActions) {

            }

            @Override
            public String[] requiredBroadcastActions() {
                return new String[] {"ON_MESSAGE_DELETING", "ON_MESSAGE_DELETING_EXCEPTION", "ON_MESSAGE_DELETED"};
            }
        };

        private int taskID;
        /**
         * Enum constants are single instances, so these lists and the attribute map are shared by
         * every caller that uses the same task.
         */
        private ArrayList<IonAction> actions, executedActions;
        private HashMap<Integer, Boolean> attributes;

        /**
         * The new action's position is its index in the list, so actions are numbered 0, 1, 2...
         * in the order they are added.
         */
        private static void createAction(ArrayList<IonAction> actions, int actionCode) {
            actions.add(new IonAction(actionCode, actions.size(), null));
        }

        private static void createAction(ArrayList<IonAction> actions, int actionCode, IonAction.ionActionDelegate actionDelegate) {
            actions.add(new IonAction(actionCode, actions.size(), actionDelegate));
        }

        /**
         * Devolve a lista de acoes da tarefa
         */
        public ArrayList<IonAction> getActions() {
            return actions;
        }

        /**
         * Devolve o valor booleano associado com o atributo
         */
        public boolean getAttribute(Integer attribute) {
            // An attribute that was never set reads as false.
            return (attributes.containsKey(attribute) ? attributes.get(attribute) : false);
        }

        /**
         * Devolve a lista de acoes executadas; exige que initializeAttributes tenha sido chamado antes
         */
        public ArrayList<IonAction> getExecutedActions() {

            // executedActions stays null until initializeAttributes runs, so calling this first
            // throws.
            if (executedActions == null) throw new PedidoNaoEncontradoException("Voce deve chamar o metodo initializeAttributes da Task para prepará-la para a execução");

            return executedActions;
        }

        /**
         * Retorna o ID associado ao pedido
         */
        public int getTaskID() {
            return taskID;
        }

        /**
         * Chamado antes de comecar a executar os pedidos, a responsabilidade o inicializar o objecto fica com o proprio pedido.
         */
        public void initializeAttributes(Message message) {

            // Limpa os atributos
            attributes.clear();

            // Prepara o evento
            executedActions = new ArrayList<>();

        }

        /**
         * Define o valor do atributo
         */
        public void setAttribute(Integer attribute, boolean value) {
            attributes.put(attribute, value);
        }

        /**
         * Define o valor do atributo em atributos, se ele nao existir. Se o atributo existir,
         * o || entre o valor do atributo e o parametro value sera armazenado em
         * atributos.
         */
        public void setAttributeOrKeepIt(Integer atributo, boolean value) {
            // Atribuir o valor do atributo, se ele ja nao existir
            if (attributes.containsKey(atributo)) attributes.put(atributo, (attributes.get(atributo) | value));
            else setAttribute(atributo, value);
        }

        /**
         * Runs once per constant when the enum class is initialized. actions is still null at this
         * point, so the block runs and initializeActions dispatches to the constant's own
         * override.
         */
        MessageTask(int taskID) {

            this.taskID = taskID;


            // Armazenar a enumeracao
            if (actions == null) {

                // Iniciar os objetos
                actions = new ArrayList<IonAction>();
                attributes = new HashMap<>();

                // Inicializar os pedidos da enumeracao
                initializeActions(actions);
            }

        }

        /**
         * Retorna um vetor de strings contendo a lista de requistos necessários para a execução de uma ação/tarefa
         */
        public abstract String[] requiredBroadcastActions();

        /**
         * Inicializa a lista de acoes da tarefa
         */
        public void initializeActions(ArrayList<IonAction> actions) {
        }

        /**
         * Inicializa a lista de eventos que nao serao disparados para o broadcaster nesta action
         */
        public abstract void initializeSuppressedEvents(ArrayList<Integer> suppressedActions);

    }

    /**
     * Lazily creates the shared manager on the first call and returns the same object afterwards.
     */
    public static MessagesManager getInstance() {
        if (instance == null) {
            synchronized (MessagesManager.class) { // Garantir que a instancia sera criada somente uma vez
                if (instance == null) instance = new MessagesManager();
            }
        }
        return instance;
    }

    /**
     * Construtor
     */
    private MessagesManager() {

        MessageState state = MessageState.IDLE;

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Iniciar o rest manager
        MessagesService messagesService = BroadcastProxy.getInstance().create(IonApplication.getInstance(), MessagesService.class);
    }
    /**
     * Processar uma mensagem
     */
    public void processMessage(int customerID, int companyID, int userID, String messageID) {

        // Every failure, including a missing company entry or a failed download, is logged here
        // and not rethrown, so the caller gets no signal that processing failed.
        try {

            // Logar a solicitao de buscar dados da mensagem
            LogUtils.info("MessagesManager", "Iniciando processamento mensagem " + messageID);

            // Nome do banco de dados da mensagem
            String databaseName = TokensManager.getInstance().buildDatabaseNameFromStrings(Integer.toString(customerID), Integer.toString(userID), Integer.toString(companyID));

            // Ler o token atual do usuario a partir do cache
            IonToken token = TokensManager.getInstance().loadCurrentToken();

            // Pegar a representacao da empresa que a mensagem pertence
            IonCompanyEntry companyEntry = token.getCompanies().get(databaseName);

            // Held across client creation, download and local save. The status update it triggers
            // runs on its own thread and may finish after the lock is released.
            synchronized (lock) {

                LogManager.logInfoWithTag("MessagesManager", "Criando MessagesClient");

                // Criar o client para acessar os dados de mensagens do servidor
                ApiExecutor.Builder factory = new ApiExecutor.Builder();
                factory.setToken(token);
                factory.setCompany(companyEntry);
                MessageApi messagesClient = factory.build().create(MessageApi.class);
                LogManager.logInfoWithTag("MessagesManager", "MessagesClient (REST) iniciado com sucesso");

                // Logar a solicitao de buscar dados da mensagem
                LogUtils.info("MessagesManager", "Iniciando download mensagem " + messageID);

                // Obter a mensagem do servidor, com ate 3 tentativas
                Message msg = ApiExecutor.executeWithRetry(messagesClient.getMessage(messageID), 3);

                // Marcar a mensagem como nao lida
                msg.setStatus(Message.MessageStatus.NAOLIDA);

                // Logar a solicitao de buscar dados da mensagem
                LogUtils.info("MessagesManager", "Salvando mensagem " + messageID + " no banco de dados");

                // Salvar a mensagem no banco de dados
                MessageFacade messageFacade = new MessageFacade(token, companyEntry);

                // The facade is closed even when saving fails; the exception then leaves the lock
                // and reaches the outer catch, so the status update is skipped.
                try {

                    // Salvar a mensagem no banco de dados da empresa
                    messageFacade.saveMessage(msg);

                } finally {

                    // Fechar o proxy
                    messageFacade.close();
                }

                // Atualizar o status da mensagem para disponivel para leitura
                updateMessageStatus(token, companyEntry, messageID, msg.getStatus());

            }

        } catch (Exception exception) {

            LogUtils.error("MessagesManager", "Problemas ao processar a mensagem", exception);

        }

    }

    /**
     * Alterar o estado da mensagem, bem como avisar o send manager da necessidade de enviar as alteracoes para o servidor
     */
    public void updateMessageStatus(final IonToken token, final IonCompanyEntry company, final String messageID, final Message.MessageStatus status) {

        // Iniciar um tread para atualizar o status da mensagem
        Thread thread = new Thread(new Runnable() {
            // Runs off the calling thread; any failure is logged as a warning and never reaches
            // the caller of updateMessageStatus.
            @Override
            public void run() {

                // Logar a solicitao de buscar dados da mensagem
                LogUtils.info("MessagesManager", "Iniciando atualização status da mensagem " + messageID);

                // Carregar o proxy
                MessageFacade messageFacade = new MessageFacade(token, company);

                // The server update and the broadcast happen only when changeStatus returns true.
                // When it returns false, nothing is queued and no event is sent.
                try {

                    // Logar a solicitao de buscar dados da mensagem
                    LogUtils.info("MessagesManager", "Atualizando status mensagem " + messageID + " no banco de dados");

                    // Alterar o estado da mensagem
                    if (messageFacade.changeStatus(messageID, status)) {

                        // Cria o JSON
                        JsonObject json = new JsonObject();

                        // Adiciona os dados no JSON
                        json.addProperty("MessageID", messageID);
                        // The value from getValue() is sent here and also passed to the broadcast,
                        // so both carry the same status value.
                        json.addProperty("MessageStatus", status.getValue());

                        // Enviando o status da mensagem para o servidor
                        RestAction restAction = new RestAction(token.getCustomerID(), company.getCompanyID(), token.getUserID(), token.getProductID(), token.getDeviceID(), "UPDATE_MESSAGE_STATUS", json.toString());

                        // Agendar o processamento para o servidor
                        RestSchedulerManager.getInstance().saveSchedule(restAction);

                        // Logar a solicitao de buscar dados da mensagem
                        LogUtils.info("MessagesManager", "Enviando broadcast " + messageID);

                        // Alterar o status da mensagem na lista de mensagens
                        BroadcastManager.getInstance().getBroadcaster().onCommMessageStatusChanged(null, token.getCustomerID(), company.getCompanyID(), token.getUserID(), messageID, status.getValue());

                    }

                } catch (Exception e) {

                    LogUtils.warn("MessagesManager", "Problemas durante a alteracao do status da mensagem", e);

                } finally {

                    // Fechar o proxy
                    messageFacade.close();

                }

                // Logar a solicitao de buscar dados da mensagem
                LogUtils.info("MessagesManager", "Concluido processamento mensagem " + messageID);

            }
        });

        // Returns at once. The database change, the scheduled REST action and the broadcast happen
        // later on the new thread, in that order.
        thread.start();

    }
}
