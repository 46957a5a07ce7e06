/*
 * Holds the parsed state of an issuance process: device and sign-identity-group maps, and a status
 * map whose "value" is the current step and whose "tasks" lists pending work. The task getters
 * turn that work into typed objects, all built by Task's reflective constructor, which copies each
 * map entry whose key matches a field name. Which getter applies depends on the step; each one
 * expects every task entry to have its shape.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * Issuance process status and its pending tasks
 */
public class IssuanceProcessResponse {
	public Map<String, String> device;
	public Map<String, String> sign_identities_group;
	public Map<String, Object> status;
	public String getStep() {
		return (String) this.status.get("value");
	}
	public List<KeyTemplate> getKeysPendingTasks() throws IllegalArgumentException, IllegalAccessException {
		List<KeyTemplate> tasks = new ArrayList<>();
		// Tasks are keyed by decimal index strings; with a size of 2 the loop reads "0" then "1",
		// so the list keeps index order, and an empty map yields an empty list.
		Map pendingTasksMap = (Map) this.status.get("tasks");
		for(int p=0; p<pendingTasksMap.size(); p++) {
			Map mapRepresentation = (Map) ((Map) pendingTasksMap.get(String.valueOf(p))).get("key_template");
			tasks.add(new KeyTemplate(mapRepresentation));
		}
		return tasks;
	}
	public List<Pop> getPopPendingTasks() throws IllegalArgumentException, IllegalAccessException {
		List<Pop> tasks = new ArrayList<>();
		Map pendingTasksMap = (Map) this.status.get("tasks");
		for(int p=0; p<pendingTasksMap.size(); p++) {
			Map mapRepresentation = (Map) ((Map) pendingTasksMap.get(String.valueOf(p))).get("pop");
			tasks.add(new Pop(mapRepresentation));
		}
		return tasks;
	}
	public List<Certificate> getCertificatesInstallationPendingTasks() throws IllegalArgumentException, IllegalAccessException {
		List<Certificate> tasks = new ArrayList<>();
		Map pendingTasksMap = (Map) this.status.get("tasks");
		for(int p=0; p<pendingTasksMap.size(); p++) {
			// Certificate tasks are read from the task entry itself, unlike key and pop tasks,
			// which are nested under a named sub-map.
			Map mapRepresentation = (Map) pendingTasksMap.get(String.valueOf(p));
			tasks.add(new Certificate(mapRepresentation));
		}
		return tasks;
	}
	public String getSignIdentityGroup() {
		return this.sign_identities_group.get("id");
	}
	public String getDeviceUrl() {
		return this.device.get("url");
	}
	public static class Pop extends Task {
		public String sign_identity_id;
		public String signature_algorithm;
		public String digest;
		public String public_key;
		Pop(Map<String, Object> mapRepresentation) throws IllegalArgumentException, IllegalAccessException {
			super(mapRepresentation);
		}
	}
	public static class KeyTemplate extends Task {
		public String algorithm;
		public Integer size;
		public String named_curve;
		KeyTemplate(Map<String, Object> mapRepresentation) throws IllegalArgumentException, IllegalAccessException {
			super(mapRepresentation);
		}
	}
	public static class Certificate extends Task {
		public String sign_identity_id;
		public String certificate;
		Certificate(Map<String, Object> mapRepresentation) throws IllegalArgumentException, IllegalAccessException {
			super(mapRepresentation);
		}
	}
	public static class Task {
		protected Task(Map<String, Object> mapRepresentation) throws IllegalArgumentException, IllegalAccessException {
			// getDeclaredFields on the runtime class covers only that subclass's own public
			// fields, so field names must equal the map keys exactly; a missing key sets null, and
			// a value of an unassignable type throws IllegalArgumentException.
			for(Field f : this.getClass().getDeclaredFields()) {
				f.set(this, mapRepresentation.get(f.getName()));
			}
		}
	}
}
