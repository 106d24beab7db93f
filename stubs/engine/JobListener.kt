// Stand-in for Glide's EngineJobListener (package-private there; here engine.JobListener).
package engine

interface JobListener
