/*
 * Data access for versions; the specification executor supplies the filtered, paged findAll that
 * the version list uses.
 */
package com.ai.bss.software.repository;

import com.ai.bss.software.model.IotSoftwareApk;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface IotSoftwareApkRepository extends JpaRepository<IotSoftwareApk, Long>, JpaSpecificationExecutor<IotSoftwareApk> {
}
