/*
 * Decrypts five text fields of a server in place using the repository's cypher. Callers then read
 * the plain values from the same object.
 */
package app.config

import app.server.ServerModel

internal suspend fun translateServer(
    server: ServerModel,
    repository: ServerRepository
) {
    server.let {
        it.serverContent = repository.cypherRepository.decrypt(it.serverContent)
        it.username = repository.cypherRepository.decrypt(it.username)
        it.password = repository.cypherRepository.decrypt(it.password)
        it.encryptionMethod = repository.cypherRepository.decrypt(it.encryptionMethod)
        it.domain = repository.cypherRepository.decrypt(it.domain)
    }
}
