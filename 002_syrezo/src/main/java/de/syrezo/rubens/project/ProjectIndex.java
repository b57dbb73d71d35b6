package de.syrezo.rubens.project;

import de.syrezo.rubens.nodes.ProjectDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * The details of every saved project, by project file, as of its last save.
 */
class ProjectIndex {

	private final Map<String, ProjectDetails> entries = new HashMap<>();

	/**
	 * Records the current details of the project, replacing those of its last save.
	 */
	void update(ProjectStorage project) {
		entries.put(project.getFileName(), project.getState());
	}

	private final Map<String, ProjectHeader> headers = new HashMap<>();

	/**
	 * Records the header of a project of part 001 under its file; a project whose file is gone
	 * (deleted) is dropped.
	 */
	void update(PostProject project) {
		if (project.getFile() != null && project.getFile().exists()) {
			headers.put(project.getFilePath(), project.getDetails());
		} else if (project.getFile() != null) {
			headers.remove(project.getFilePath());
		}
	}

	ProjectDetails get(String fileName) {
		return entries.get(fileName);
	}
}
